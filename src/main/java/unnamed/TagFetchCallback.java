/*
 * Result callback that sends the ApiResult to ConsummationInfoActivity's handler as message 1.
 * Codes 0 and 2 are used by the fetch and save callbacks.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ConsummationInfoActivity;

public final class TagFetchCallback implements ProgressTaskRunner.ResultCallback {

    private ConsummationInfoActivity activity;

    public TagFetchCallback(ConsummationInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onResult(ApiResult result) {
        Message message = ConsummationInfoActivity.getHandler(activity).obtainMessage(1, result);
        message.sendToTarget();
    }
}
