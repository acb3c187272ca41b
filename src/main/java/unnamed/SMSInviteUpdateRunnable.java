/*
 * Runs on the UI thread and copies the activity's stored SMS template into the input bar's message
 * text.
 */
package unnamed;

import com.ralreno.oncon.activity.SMSInviteActivity;

final class SMSInviteUpdateRunnable implements Runnable {
        private SMSTemplateCallback parent;

        SMSInviteUpdateRunnable(SMSTemplateCallback parent) {
            this.parent = parent;
        }

        @Override
        public final void run() {
            SMSInviteActivity.getInputBar(parent.activity).setMessageText(
                    SMSInviteActivity.getSmsTemplate(parent.activity));
        }
    }
