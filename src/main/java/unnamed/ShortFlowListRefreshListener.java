/*
 * Click handler that asks the list screen to refresh through refreshList, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ShortFlowListActivity;

public final class ShortFlowListRefreshListener implements View.OnClickListener {
   private ShortFlowListActivity activity;
   
   public ShortFlowListRefreshListener(ShortFlowListActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void onClick(View v) {
      activity.refreshList();
   }
}
