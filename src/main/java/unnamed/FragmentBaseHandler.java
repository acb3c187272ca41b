/*
 * Message 0 stores obj, as a string, as the current tag, then posts the activity's worker to this
 * same handler. Message 1 dismisses the popup and stops. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.FragmentBaseActivity;

/**
 * 后台线程消息处理
 */
public final class FragmentBaseHandler extends Handler {

    private FragmentBaseActivity activity;

    public FragmentBaseHandler(FragmentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The tag is stored before the post, so the worker reads this value when it runs.
                FragmentBaseActivity.setCurrentTag(String.valueOf(msg.obj));
                FragmentBaseActivity.getHandler(activity).post(
                        FragmentBaseActivity.getWorkerThread(activity));
                break;
            case 1:
                FragmentBaseActivity.dismissPopupAndStop(activity);
                break;
            default:
                break;
        }
    }
}
