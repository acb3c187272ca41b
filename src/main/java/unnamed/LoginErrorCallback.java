/*
 * Forwards an API result to LoginActivity's handler. Status "0" sends empty message 15. Any other
 * status sends message 16 with the result's desc as its obj.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.LoginActivity;

public final class LoginErrorCallback implements ApiRequest.ResponseListener {
    private LoginActivity activity;

    public LoginErrorCallback(LoginActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            this.activity.handler.sendEmptyMessage(15);
        } else {
            Message message = Message.obtain();
            message.obj = result.desc;
            message.what = 16;
            this.activity.handler.sendMessage(message);
        }
    }
}
