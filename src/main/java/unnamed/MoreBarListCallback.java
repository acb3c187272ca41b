/*
 * Handles a list request's result by posting to the bar's handler. Status "0" with a non-empty
 * list posts what 307 with the list as payload. A failed status, a null list or an empty list each
 * post what 308 with no payload.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

import java.util.ArrayList;

public final class MoreBarListCallback implements ProgressTaskRunner.ResultCallback {
    private IMMessageMoreBtnBar moreBar;

    public MoreBarListCallback(IMMessageMoreBtnBar bar) {
        moreBar = bar;
    }

    @Override
    public final void onResult(ApiResult result) {
        String status = result.status;
        if ("0".equals(status)) {
            // The data is cast to a raw ArrayList, so a payload of another type throws
            // ClassCastException here.
            ArrayList memberlist = (ArrayList) result.getData();
            if (memberlist == null) {
                moreBar.messageHandler.obtainMessage(308)
                        .sendToTarget();
            } else if (memberlist.size() > 0) {
                Message msg = Message.obtain();
                msg.what = 307;
                msg.obj = memberlist;
                moreBar.messageHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 308;
                moreBar.messageHandler.sendMessage(msg);
            }
        } else {
            moreBar.messageHandler.obtainMessage(308)
                    .sendToTarget();
        }
    }
}
