/*
 * Downloads a group's messages from a fixed start time up to the current timestamp in seconds,
 * then reports to handler51. Status "0" with a nonempty summary records the group id as true in
 * the group shared preferences and sends 317 with the summary. An empty summary or a null result
 * sends 318 with no object. Status "1" sends 318 with the error description.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class GroupMessageLoadTask
    implements Runnable
{
  private IMGroupMessageListActivity activity;

  public GroupMessageLoadTask(IMGroupMessageListActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    ApiResult result = new ApiResult();

    result = IMGroupMessageListActivity.getProgressHelper(activity).
        downloadGroupMessages(IMGroupMessageListActivity.getGroupId(activity), "20150101000000", StringUtils2.getTimestampSeconds());

    if (result != null)
    {
        if (result.status.equals("0"))
        {
            String groupSummary = (String) result.getData();

            if (!TextUtils.isEmpty(groupSummary))
            {
                // commit writes the flag synchronously, so it is stored before message 317 is
                // sent.
                IMGroupMessageListActivity.getGroupSharedPrefs(activity).edit().
                    putBoolean(IMGroupMessageListActivity.getGroupId(activity), true).
                        commit();
                Message message = new Message();
                message.what = 317;
                message.obj = groupSummary;
                activity.handler51.sendMessage(message);
            } else {
                activity.handler51.sendEmptyMessage(318);
            }
        } else if (result.status.equals("1"))
        {
            String errDesc = result.desc;
            Message message = new Message();
            message.what = 318;
            message.obj = errDesc;
            activity.handler51.sendMessage(message);
        }
    }
    else {
        activity.handler51.sendEmptyMessage(318);
    }
  }
}
