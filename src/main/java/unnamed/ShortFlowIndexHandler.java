/*
 * Main-thread handler for the short flow index list: code 1001 ends the list's refresh and shows
 * the loaded types, while code 1002 only ends the refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowIndexActivity;

public final class ShortFlowIndexHandler extends Handler {
   private ShortFlowIndexActivity activity;
   
   public ShortFlowIndexHandler(ShortFlowIndexActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
         case 1001:
            ShortFlowIndexActivity.getListView(activity).onRefreshComplete();
            // The adapter is built on the first 1001 and set on the list. Later results put the
            // new types into the same adapter and notify it, so the list keeps a single adapter.
            if (ShortFlowIndexActivity.getAdapter(activity) == null) {
               ShortFlowIndexActivity.setAdapter(activity, new ShortFlowTypeAdapter(ShortFlowIndexActivity.getContext(activity), ShortFlowIndexActivity.getTypeList(activity)));
               ShortFlowIndexActivity.getListView(activity).setAdapter(ShortFlowIndexActivity.getAdapter(activity));
            } else {
               ShortFlowIndexActivity.getAdapter(activity).setTypes(ShortFlowIndexActivity.getTypeList(activity));
               ShortFlowIndexActivity.getAdapter(activity).notifyDataSetChanged();
            }
            break;
         case 1002:
            ShortFlowIndexActivity.getListView(activity).onRefreshComplete();
            break;
         default:
            break;
      }
   }
}
