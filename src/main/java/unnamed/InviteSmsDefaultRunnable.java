/*
 * Used when the template request returns a status other than "0": sends the group message with the
 * built-in invite text from group_invite_sms_content.
 */
package unnamed;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.yiwen_expert.R;

final class InviteSmsDefaultRunnable implements Runnable {

    private MailInviteTemplateCallback callback;

    InviteSmsDefaultRunnable(MailInviteTemplateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ContactMsgCenterActivity.sendGroupMessage(this.callback.activity, this.callback.activity.getString(R.string.group_invite_sms_content));
    }
}
