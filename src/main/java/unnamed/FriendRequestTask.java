/*
 * Looks up user info in the background for the single mobile number entered on the add-friend
 * screen. A "0" status sends message 3 and any other status sends 4. Both carry the full
 * ApiResult, so the handler can read the details or the error.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.AddFriendActivity;

/**
 * 后台线程任务 - 好友请求
 */
public final class FriendRequestTask implements Runnable {

    private AddFriendActivity activity;

    public FriendRequestTask(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        ApiResult apiResult = new ContactApi(activity)
                .getUserInfo(new String[] { AddFriendActivity.getMobile(activity) });

        if ("0".equals(apiResult.status)) {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.what = 3;
            AddFriendActivity.getHandler(activity).sendMessage(
                    message);
        } else {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.what = 4;
            AddFriendActivity.getHandler(activity).sendMessage(
                    message);
        }
    }
}
