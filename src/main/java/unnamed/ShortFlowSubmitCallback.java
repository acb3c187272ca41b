/*
 * Result callback that forwards a request's outcome to the edit screen's handler: status 0 posts
 * code 113 with the result data, and any other status posts code 114 with no data.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;

public final class ShortFlowSubmitCallback implements ProgressTaskRunner.ResultCallback {
   private ShortFlowEditAcitvity activity;
   
   public ShortFlowSubmitCallback(ShortFlowEditAcitvity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void onResult(ApiResult apiResult) {
      // Putting the literal first means a null status counts as failure and does not throw.
      if ("0".equals(apiResult.status)) {
         Message msg = new Message();
         msg.what = 113;
         msg.obj = apiResult.getData();
         ShortFlowEditAcitvity.getHandler(activity).sendMessage(msg);
      } else {
         Message msg = new Message();
         msg.what = 114;
         ShortFlowEditAcitvity.getHandler(activity).sendMessage(msg);
      }
   }
}
