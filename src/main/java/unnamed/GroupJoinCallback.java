/*
 * Reports a group join result to the activity's handler51. Status "0" sends message 313, every
 * other status sends 314, and neither has a payload. Message.obtain takes instances from Android's
 * message pool instead of allocating new ones.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class GroupJoinCallback
    implements ProgressTaskRunner.ResultCallback
{
  private IMGroupMessageListActivity activity;

  public GroupJoinCallback(IMGroupMessageListActivity activity)
  {
    this.activity = activity;
  }

  public final void onResult(ApiResult result)
  {
    if ("0".equals(result.status))
    {
      Message message = Message.obtain();
      message.what = 313;
      activity.handler51.sendMessage(message);
    }
    else
    {
      Message message = Message.obtain();
      message.what = 314;
      activity.handler51.sendMessage(message);
    }
  }
}
