/*
 * Queries the nickname in the background for the mobile number on the add-friend screen. Message 2
 * is sent first, so the screen can react before the network call. The result then follows as
 * message 1, with the ApiResult in obj, but only when the result is non-null.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.AddFriendActivity;
import com.ralreno.oncon.application.MyApplication;

/**
 * 后台线程任务 - 好友搜索
 */
public final class FriendSearchTask implements Runnable {

    private AddFriendActivity activity;

    public FriendSearchTask(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = AddFriendActivity.getHandler(activity).obtainMessage();
        msg.what = 2;
        AddFriendActivity.getHandler(activity).sendMessage(msg);

        ApiResult apiResult = new ContactApi(
                MyApplication.getInstance()).queryNickname(AddFriendActivity.getMobile(activity));

        if (apiResult != null) {
            msg = AddFriendActivity.getHandler(activity).obtainMessage();
            msg.what = 1;
            msg.obj = apiResult;
            AddFriendActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
