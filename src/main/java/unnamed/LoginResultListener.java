/*
 * Response listener for LoginActivity requests. Its constructor keeps no reference to the activity
 * passed in.
 */
package unnamed;

import com.ralreno.oncon.activity.LoginActivity;

public final class LoginResultListener implements ApiRequest.ResponseListener {
    public LoginResultListener(LoginActivity activity) {
        super();
    }

    @Override
    public final void onResult(ApiResult result) {
        "0".equals(result.status);
    }
}
