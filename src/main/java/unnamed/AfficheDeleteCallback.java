/*
 * Turns an ApiResult into a message for AfficheActivity's handler. Status "0" sends what=603 with
 * the result's data list as its object. Any other status sends what=604 with no payload.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.AfficheActivity;

import java.util.ArrayList;

public final class AfficheDeleteCallback implements ProgressTaskRunner.ResultCallback {

    private AfficheActivity activity;

    public AfficheDeleteCallback(AfficheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult result) {
        // With the literal on the left, a null status takes the 604 branch instead of throwing.
        if ("0".equals(result.status)) {
            ArrayList data = (ArrayList) result.getData();
            Message message = new Message();
            message.what = 603;
            message.obj = data;
            AfficheActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 604;
            AfficheActivity.getHandler(activity).sendMessage(message);
        }
    }
}
