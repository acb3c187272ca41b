/*
 * Posts a request's outcome to the bar's handler. Status "0" posts what 302 with arg1 7 and the
 * row view. Any other status, null included, posts what 303 carrying the result's desc text.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class RecallResultCallback implements ProgressTaskRunner.ResultCallback {
    private IMMessageMoreBtnBar moreBar;
    private final View view;

    public RecallResultCallback(IMMessageMoreBtnBar bar, View v) {
        moreBar = bar;
        view = v;
    }

    @Override
    public final void onResult(ApiResult result) {
        String status = result.status;
        if ("0".equals(status)) {
            Message msg = Message.obtain();
            msg.what = 302;
            // The arg1 value tells the shared 302 message apart from the ones that
            // ReplyResultCallback2 (9) and ThreadStateUpdateCallback (5) post.
            msg.arg1 = 7;
            msg.obj = view;
            moreBar.messageHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 303;
            msg.obj = result.desc;
            moreBar.messageHandler.sendMessage(msg);
        }
    }
}
