/*
 * Forwards an API result to LoginActivity's handler. Status "0" sends empty message 12. Any other
 * status sends message 13 with the result's desc as its obj.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.LoginActivity;

public final class LoginFailCallback implements ApiRequest.ResponseListener {
    private LoginActivity activity;

    public LoginFailCallback(LoginActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            this.activity.handler.sendEmptyMessage(12);
        } else {
            Message message = Message.obtain();
            message.obj = result.desc;
            message.what = 13;
            this.activity.handler.sendMessage(message);
        }
    }
}
