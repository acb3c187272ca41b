/*
 * Relays an API result to MoreActivity's handler. Status "0" sends empty message 155. Any other
 * status sends message 166 with the result's desc as obj for the handler to show or log.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.MoreActivity;

public final class MoreErrorCallback implements ApiRequest.ResponseListener {
    private MoreActivity activity;

    public MoreErrorCallback(MoreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            MoreActivity.getHandler(this.activity).sendEmptyMessage(155);
        } else {
            Message message = Message.obtain();
            message.obj = result.desc;
            message.what = 166;
            MoreActivity.getHandler(this.activity).sendMessage(message);
        }
    }
}
