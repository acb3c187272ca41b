/*
 * Settles the SMS invite template from an API result, then posts an update so the input bar shows
 * it. On status "0" the template is the result's text and link joined by one space. It is saved to
 * preferences along with the current time, both under keys prefixed by the bind phone number. A
 * null result, a null status or any other status falls back to the built-in invite text, which is
 * not saved.
 */
package unnamed;

import android.content.SharedPreferences;

import com.ralreno.oncon.activity.SMSInviteActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.SMSTemplateData;
import com.ralreno.yiwen_expert.R;

public final class SMSTemplateCallback implements ProgressTaskRunner.ResultCallback {
        final SMSInviteActivity activity;

        public SMSTemplateCallback(SMSInviteActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResult(ApiResult res) {
            if (res != null && res.status != null) {
                if (res.status.equals("0")) {
                    SMSTemplateData data = (SMSTemplateData) res.getData();
                    SMSInviteActivity.setSmsTemplate(activity,
                            data.text + " " + data.href);
                    String template = SMSInviteActivity.getSmsTemplate(activity);
                    // The keys take the form "<phone>:smsInviteTemplate" and
                    // "<phone>:smsInviteTemplateTime"; each of the two editors commits its own
                    // write synchronously.
                    SharedPreferences.Editor editor = MyApplication.getInstance().settings.preferences.edit();
                    editor.putString(AccountData.getInstance().getBindphonenumber()
                            + ":smsInviteTemplate", template);
                    editor.commit();
                    long templateTime = System.currentTimeMillis();
                    SharedPreferences.Editor timeEditor = MyApplication.getInstance().settings.preferences.edit();
                    timeEditor.putLong(AccountData.getInstance().getBindphonenumber()
                            + ":smsInviteTemplateTime", templateTime);
                    timeEditor.commit();
                } else {
                    SMSInviteActivity.setSmsTemplate(activity, activity
                            .getString(R.string.group_invite_sms_content));
                }
            } else {
                SMSInviteActivity.setSmsTemplate(activity, activity
                        .getString(R.string.group_invite_sms_content));
            }
            // This runs after every branch, so the input bar is refreshed even after a fallback.
            activity.runOnUiThread(new SMSInviteUpdateRunnable(SMSTemplateCallback.this));
        }
    }
