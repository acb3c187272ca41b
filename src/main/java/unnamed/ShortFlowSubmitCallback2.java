/*
 * Maps a submit request's result onto the detail activity's handler44. Status "0" posts code 1016;
 * every other status, null included, posts code 1017 with the result's desc as its object. It has
 * the same shape as the status callback and differs only in the codes.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowSubmitCallback2 implements ProgressTaskRunner.ResultCallback {
    private ShortFlowTabDetailActivity activity;

    public ShortFlowSubmitCallback2(final ShortFlowTabDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiResult paramResult) {
        if ("0".equals(paramResult.status)) {
            Message okMessage = Message.obtain();
            okMessage.what = 1016;
            activity.handler44.sendMessage(okMessage);
        } else {
            Message failedMessage = Message.obtain();
            failedMessage.what = 1017;
            failedMessage.obj = paramResult.desc;
            activity.handler44.sendMessage(failedMessage);
        }
    }
}
