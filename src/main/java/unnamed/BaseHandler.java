/*
 * Popup handler for BaseActivity. Message 0 stores the message object as text in the static tag
 * and posts the activity's worker onto the activity's handler. Message 1 stops the popup work.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.BaseActivity;

public final class BaseHandler extends Handler {

    private BaseActivity baseActivity;

    public BaseHandler(BaseActivity a) {
        baseActivity = a;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                BaseActivity.setTag(String.valueOf(message.obj));
                BaseActivity.getHandler(baseActivity).post(BaseActivity.getWorkerThread(baseActivity));
                break;
            case 1:
                BaseActivity.stopPopupWork(baseActivity);
                break;
            default:
                break;
        }
    }
}
