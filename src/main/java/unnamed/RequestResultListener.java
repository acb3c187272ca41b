/*
 * Callback that only writes the status of a command response to the debug log; it changes no
 * state.
 */
package unnamed;

import android.util.Log;

/**
 * Logs how the back end took the answer to a chatroom command.
 */
final class RequestResultListener implements ProgressTaskRunner.ResultCallback {
    RequestResultListener(MessageSessionManager manager) {
    }

    @Override
    public void onResult(ApiResult result) {
        Log.d("com.ralreno.yiwen_expert", "command response: " + result.status);
    }
}
