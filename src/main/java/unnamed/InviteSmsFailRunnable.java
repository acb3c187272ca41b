/*
 * Used when the template request yields no result or no status: sends the group message with the
 * built-in group_invite_sms_content text instead of a fetched template.
 */
package unnamed;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.yiwen_expert.R;

final class InviteSmsFailRunnable implements Runnable {

    private MailInviteTemplateCallback callback;

    InviteSmsFailRunnable(MailInviteTemplateCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public final void run() {
        ContactMsgCenterActivity.sendGroupMessage(this.callback.activity, this.callback.activity.getString(R.string.group_invite_sms_content));
    }
}
