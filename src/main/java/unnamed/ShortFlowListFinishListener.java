/*
 * Click handler that closes the list screen by finishing its activity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ShortFlowListActivity;

public final class ShortFlowListFinishListener implements View.OnClickListener {
   private ShortFlowListActivity activity;
   
   public ShortFlowListFinishListener(ShortFlowListActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void onClick(View v) {
      activity.finish();
   }
}
