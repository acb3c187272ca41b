/*
 * Result callback for the info screen: status 0 copies the config's sp_desc into the activity's
 * nodeDesc and posts 1001, and any other status, null included, posts 1002.
 */
package unnamed;

import com.ralreno.oncon.activity.ShortFlowInfoActivity;
import com.ralreno.oncon.data.ShortFlowConfigData;

public final class ShortFlowInfoCallback implements ProgressTaskRunner.ResultCallback {
   private ShortFlowInfoActivity activity;
   
   public ShortFlowInfoCallback(ShortFlowInfoActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void onResult(ApiResult apiResult) {
      if ("0".equals(apiResult.status)) {
         ShortFlowConfigData data = (ShortFlowConfigData)apiResult.getData();
         // nodeDesc must be set before 1001 is sent, because ShortFlowInfoHandler reads it when it
         // handles that code.
         activity.nodeDesc = data.sp_desc;
         activity.handler42.sendEmptyMessage(1001);
      } else {
         activity.handler42.sendEmptyMessage(1002);
      }
   }
}
