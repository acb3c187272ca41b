/*
 * Result callback that wraps the ApiResult in message 0 for ConsummationInfoActivity's handler.
 * Code 0 separates it from the tag-fetch (1) and save (2) results.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ConsummationInfoActivity;

public final class InfoFetchCallback implements ProgressTaskRunner.ResultCallback {

    private ConsummationInfoActivity activity;

    public InfoFetchCallback(ConsummationInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onResult(ApiResult result) {
        Message msg = ConsummationInfoActivity.getHandler(activity).obtainMessage(0, result);
        msg.sendToTarget();
    }
}
