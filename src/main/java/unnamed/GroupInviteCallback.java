/*
 * Turns a group invite result into a message for the activity's handler51. Status "0" sends what
 * 315 and any other status sends 316. Both messages carry the payload string given at
 * construction.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class GroupInviteCallback
    implements ProgressTaskRunner.ResultCallback
{
  private IMGroupMessageListActivity activity;
  final private String payload;

  public GroupInviteCallback(IMGroupMessageListActivity activity, String payload)
  {
    this.activity = activity;
    this.payload = payload;
  }

  public final void onResult(ApiResult result)
  {
    if ("0".equals(result.status))
    {
      Message message = new Message();
      message.obj = this.payload;
      message.what = 315;
      activity.handler51.sendMessage(message);
    }
    else
    {
      Message message = new Message();

      message.obj = payload;
      message.what = 316;
      activity.handler51.sendMessage(message);
    }
  }
}
