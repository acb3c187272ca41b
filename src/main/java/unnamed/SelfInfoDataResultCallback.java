/*
 * Relays an API result to MngSelfInfoActivity's handler. Status "0" sends 1005 with the result
 * data as obj. Any other status sends 1006 with no payload, so the handler sees no failure
 * details.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.MngSelfInfoActivity;

public final class SelfInfoDataResultCallback implements ApiRequest.ResponseListener {
    private MngSelfInfoActivity activity;

    public SelfInfoDataResultCallback(MngSelfInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            Message message = Message.obtain();
            message.what = 1005;
            message.obj = result.getData();
            this.activity.handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 1006;
            this.activity.handler.sendMessage(message);
        }
    }
}
