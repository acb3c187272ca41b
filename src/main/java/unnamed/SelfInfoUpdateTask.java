/*
 * Sends one profile field change through ContactApi and reports to the activity's handler. On
 * status "0", what 3 carries the result in obj and the column id in arg1. Otherwise what 4 carries
 * the column id string.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralreno.oncon.activity.SelfInfoActivity;

public final class SelfInfoUpdateTask implements Runnable
{
  private SelfInfoActivity activity;
  private final String columnId;
  private final String value;
  
  public SelfInfoUpdateTask(SelfInfoActivity activity, String columnId, String value)
  {
    this.activity = activity;
    this.columnId = columnId;
    this.value = value;
  }

  
  public final void run()
  {
	  Message msg;
    ApiResult localApiResult = new ContactApi(this.activity).setUserInfo(this.columnId, this.value);
    if ("0".equals(localApiResult.status)) {
      msg = Message.obtain();
      msg.obj = localApiResult;
      if (!TextUtils.isEmpty(this.columnId)) {
        // A non-empty column id has to be numeric or parseInt throws NumberFormatException. For
        // example, "2" gives arg1 2, while a null or empty id gives -1.
        msg.arg1 = Integer.parseInt(this.columnId);
      } else {
        msg.arg1 = -1;
      }
      msg.what = 3;
      SelfInfoActivity.getHandler(this.activity).sendMessage(msg);
      return;
    }
    msg = Message.obtain();
    msg.obj = this.columnId;
    msg.what = 4;
    SelfInfoActivity.getHandler(this.activity).sendMessage(msg);
  }
}
