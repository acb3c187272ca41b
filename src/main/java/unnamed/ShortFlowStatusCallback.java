/*
 * Maps a status request's result onto handler44 of the short-flow detail activity. Status "0"
 * sends code 1005 with no payload. Any other status, including null, sends code 1006 carrying the
 * result's desc text.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowStatusCallback implements ProgressTaskRunner.ResultCallback {
    private ShortFlowTabDetailActivity activity;

    public ShortFlowStatusCallback(final ShortFlowTabDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiResult paramResult) {
        if ("0".equals(paramResult.status)) {
            Message okMessage = Message.obtain();
            okMessage.what = 1005;
            activity.handler44.sendMessage(okMessage);
        } else {
            Message failedMessage = Message.obtain();
            failedMessage.what = 1006;
            failedMessage.obj = paramResult.desc;
            activity.handler44.sendMessage(failedMessage);
        }
    }
}
