/*
 * Result callback that sends the ApiResult to ConsummationInfoActivity's handler as message 2.
 * Code 2 separates it from the fetch (0) and tag-fetch (1) results.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ConsummationInfoActivity;

public final class InfoSaveCallback implements ProgressTaskRunner.ResultCallback {

    private ConsummationInfoActivity activity;

    public InfoSaveCallback(ConsummationInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onResult(ApiResult result) {
        Message message = ConsummationInfoActivity.getHandler(activity).obtainMessage(2, result);
        message.sendToTarget();
    }
}
