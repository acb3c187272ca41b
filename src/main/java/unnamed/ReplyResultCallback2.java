/*
 * Posts a request's outcome to the bar's handler. Status "0" posts what 302 with arg1 9 and the
 * row view. Any other status, null included, posts what 303 with the result's desc as payload.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class ReplyResultCallback2 implements ProgressTaskRunner.ResultCallback {
    private final View view;

    private IMMessageMoreBtnBar moreBar;

    public ReplyResultCallback2(IMMessageMoreBtnBar bar, View v) {
        moreBar = bar;
        view = v;
    }

    @Override
    public final void onResult(ApiResult result) {
        String status = result.status;
        if ("0".equals(status)) {
            Message msg = Message.obtain();
            msg.what = 302;
            // Only this arg1 value differs from the other callbacks that post 302, so the handler
            // must branch on arg1 to tell them apart.
            msg.arg1 = 9;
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
