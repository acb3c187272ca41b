/*
 * Relays an API result to MngSelfInfoActivity's handler. Status "0" sends 1003 with the result
 * data as obj. Any other status sends 1004 with no payload. These are the same codes
 * SelfInfoSendResultCallback uses, so the handler cannot tell which request produced them.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.MngSelfInfoActivity;

public final class SelfInfoUploadResultCallback implements ApiRequest.ResponseListener {
    private MngSelfInfoActivity activity;

    public SelfInfoUploadResultCallback(MngSelfInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            Message message = Message.obtain();
            message.what = 1003;
            message.obj = result.getData();
            this.activity.handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 1004;
            this.activity.handler.sendMessage(message);
        }
    }
}
