/*
 * Sends the group message with a fetched template, joining its text and href with one space; text
 * T and href H give "T H".
 */
package unnamed;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.data.SMSTemplateData;

final class InviteTemplateUpdateRunnable implements Runnable {

    private MailInviteTemplateCallback callback;

    private final SMSTemplateData data;

    InviteTemplateUpdateRunnable(MailInviteTemplateCallback callback, SMSTemplateData data) {
        super();

        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        ContactMsgCenterActivity.sendGroupMessage(this.callback.activity, this.data.text + " " + this.data.href);
    }
}
