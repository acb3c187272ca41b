/*
 * Removes a contact from an SMS invite when its bubble is selected. The bubble view leaves the
 * members layout and the address leaves the mobile list. The recipients text is then rebuilt from
 * the numbers that remain.
 */
package unnamed;

import com.ralreno.oncon.activity.SMSInviteActivity;
import com.ralreno.oncon.app.im.ui.common.ContactBubbleView;

public final class SMSInviteBubbleRemoveListener implements
            ContactBubbleView.OnContactSelectedListener {
        private SMSInviteActivity activity;
        private final ContactBubbleView bubbleView;

        public SMSInviteBubbleRemoveListener(SMSInviteActivity activity,
                                       ContactBubbleView b) {
            this.activity = activity;
			this.bubbleView = b;
		}

		@Override
		public final void onContactSelected(final String address) {
            SMSInviteActivity.getMembersLayout(activity)
                    .removeView(bubbleView);
			// 同时也在list中删除
            SMSInviteActivity.getMobileList(activity).remove(address);

            // Joins the remaining numbers with commas and no spaces: for example, [a, b] gives
            // "a,b", and an empty list gives an empty string.
            StringBuffer buf = new StringBuffer();
			int index = 0;
            for (String phoneAddress : SMSInviteActivity.getMobileList(activity)) {
				if (index > 0) {
					buf.append(",");
				}
				buf.append(phoneAddress);

				index++;
			}
            SMSInviteActivity.getInputBar(activity).setRecipients(buf.toString());
		}
	}
