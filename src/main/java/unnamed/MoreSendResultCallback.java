/*
 * Relays an API result to MoreActivity's handler. Status "0" sends message 7 carrying the result
 * data as obj. Any other status sends message 8 with no payload. Message.obtain takes messages
 * from Android's shared pool instead of allocating one per call.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.MoreActivity;

public final class MoreSendResultCallback implements ApiRequest.ResponseListener {
    private MoreActivity activity;

    public MoreSendResultCallback(MoreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = result.getData();
            MoreActivity.getHandler(this.activity).sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 8;
            MoreActivity.getHandler(this.activity).sendMessage(message);
        }
    }
}
