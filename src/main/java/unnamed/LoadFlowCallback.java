/*
 * Turns a finished load into a message on the short-flow activity's handler, so the screen reacts
 * through its own handler.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowActivity;

/**
 * Hands the loaded category tree to the short-flow screen: 1001 with the ShortFlowNodeDataUtil,
 * or 1002 when the load failed.
 */
public final class LoadFlowCallback implements ProgressTaskRunner.ResultCallback {
   private ShortFlowActivity activity;

   public LoadFlowCallback(ShortFlowActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ApiResult apiResult) {
      // Success needs status "0" and a data object. Any other status, or missing data, sends the
      // failure code with no payload.
      if ("0".equals(apiResult.status) && apiResult.getData() != null) {
         Message msg = Message.obtain();
         msg.what = 1001;
         msg.obj = apiResult.getData();
         ShortFlowActivity.getHandler(activity).sendMessage(msg);
      } else {
         ShortFlowActivity.getHandler(activity).sendEmptyMessage(1002);
      }
   }
}
