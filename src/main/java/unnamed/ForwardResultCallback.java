/*
 * Turns a forward request's result into a message for the bar's handler. Status "0" posts what 313
 * with the row view as payload. Any other status posts what 314 with no payload. The handler then
 * does the UI work on its own thread.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class ForwardResultCallback implements ProgressTaskRunner.ResultCallback {
    private IMMessageMoreBtnBar moreBar;
    private final View view;

    public ForwardResultCallback(IMMessageMoreBtnBar bar, View v) {
        moreBar = bar;
        view = v;
    }

    @Override
    public final void onResult(ApiResult result) {
        String status = result.status;
        // The comparison starts from the literal, so a null status counts as failure and does not
        // throw.
        if ("0".equals(status)) {
            Message msg = Message.obtain();
            msg.obj = view;
            msg.what = 313;
            moreBar.messageHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 314;
            moreBar.messageHandler.sendMessage(msg);
        }
    }
}
