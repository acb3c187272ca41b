/*
 * Fetches the current user's profile through ContactApi and hands the whole ApiResult to the
 * activity's handler in obj. It sends what 1 for status "0" and what 2 for any other status, so
 * the handler can read the result either way.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.SelfInfoActivity;

public final class SelfInfoLoadTask implements Runnable
{
  private SelfInfoActivity activity;
  
  public SelfInfoLoadTask(SelfInfoActivity paramSelfInfoActivity)
  {
    this.activity = paramSelfInfoActivity;
  }

  
  public final void run()
  {
    // getUserInfo is called with an empty field array.
    ApiResult localApiResult = new ContactApi(this.activity).getUserInfo(new String[0]);
    if ("0".equals(localApiResult.status)) {
      Message localMessage2 = Message.obtain();
      localMessage2.obj = localApiResult;
      localMessage2.what = 1;
      SelfInfoActivity.getHandler(this.activity).sendMessage(localMessage2);
      return;
    }
    Message localMessage1 = Message.obtain();
    localMessage1.obj = localApiResult;
    localMessage1.what = 2;
    SelfInfoActivity.getHandler(this.activity).sendMessage(localMessage1);
  }
}
