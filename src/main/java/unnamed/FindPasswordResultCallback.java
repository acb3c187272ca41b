/*
 * Passes every password recovery result, success or failure alike, unchanged to the activity's
 * handler as code 1, with the ApiResult as obj.
 */
package unnamed;

import com.ralreno.oncon.activity.FindPasswordActivity;

/**
 * 后台线程任务结果回调 - 找回密码
 */
public final class FindPasswordResultCallback implements ProgressTaskRunner.ResultCallback {

    private FindPasswordActivity activity;

    public FindPasswordResultCallback(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {

        FindPasswordActivity.getHandler(activity).obtainMessage(1, result).sendToTarget();
    }
}
