/*
 * Sends empty message 0 to the activity's uiHandler, so the work it triggers runs on that
 * handler's thread, whichever thread runs this.
 */
package unnamed;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

public final class SendEmptyMessageRunnable implements Runnable {
    private ContactMsgCenterActivity activity;

    public SendEmptyMessageRunnable(ContactMsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.uiHandler.sendEmptyMessage(0);
    }
}
