/*
 * Main-thread handler for the info screen that acts on the codes posted by ShortFlowInfoCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowInfoActivity;

public final class ShortFlowInfoHandler extends Handler {
   private ShortFlowInfoActivity activity;
   
   public ShortFlowInfoHandler(ShortFlowInfoActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void handleMessage(Message message) {
      switch (message.what) {
         case 1001:
            // A non-empty description is shown in black in the info text view; a null or empty one
            // closes the popup instead.
            if (!StringUtils2.isNullOrEmpty(activity.nodeDesc)) {
               ShortFlowInfoActivity.getInfoTextView(activity).setText(activity.nodeDesc);
               ShortFlowInfoActivity.getInfoTextView(activity).setTextColor(activity.getResources().getColor(com.ralreno.yiwen_expert.R.color.black));
            } else {
               activity.dismissPopup();
            }
            break;
         case 1002:
            // Code 1002 only shows the generic fail string as a toast.
            activity.showToastText(activity.getString(com.ralreno.yiwen_expert.R.string.fail));
            break;
         default:
            break;
      }
   }
}
