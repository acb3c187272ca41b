/*
 * Runnable that calls the list screen's fetchData when run; the thread it runs on depends on where
 * it is posted.
 */
package unnamed;

import com.ralreno.oncon.activity.ShortFlowListActivity;

public final class ShortFlowListLoadTask implements Runnable {
   private ShortFlowListActivity activity;
   
   public ShortFlowListLoadTask(ShortFlowListActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void run() {
      activity.fetchData();
   }
}
