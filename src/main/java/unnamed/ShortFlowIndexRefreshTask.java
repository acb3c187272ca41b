/*
 * Runnable that reloads the index screen's counts through its loadCounts helper; the thread it
 * runs on depends on where it is posted.
 */
package unnamed;

import com.ralreno.oncon.activity.ShortFlowIndexActivity;

public final class ShortFlowIndexRefreshTask implements Runnable {
   private ShortFlowIndexActivity activity;
   
   public ShortFlowIndexRefreshTask(ShortFlowIndexActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void run() {
      ShortFlowIndexActivity.loadCounts(activity);
   }
}
