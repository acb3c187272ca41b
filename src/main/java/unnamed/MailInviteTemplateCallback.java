/*
 * Handles the result of the invite-template request. A null result or status, or any status other
 * than "0", falls back to the built-in invite text. Status "0" sends the fetched template and
 * stores it. Sending is posted to the UI thread, while storing runs on the thread that calls
 * onResult.
 */
package unnamed;

import android.content.SharedPreferences;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.SMSTemplateData;

public final class MailInviteTemplateCallback implements ProgressTaskRunner.ResultCallback {

    final ContactMsgCenterActivity activity;

    public MailInviteTemplateCallback(ContactMsgCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        // Tested before equals, so a missing status never reaches the "0" comparison.
        if (result == null || result.status == null) {
            this.activity.runOnUiThread(new InviteSmsFailRunnable(this));
            return;
        }

        // On success, writes two preference entries keyed by the bound phone number. The template
        // "text href" goes under ":mailInviteTemplate" and the current millis under
        // ":mailInviteTemplateTime"; for example, number N gives "N:mailInviteTemplate".
        if (result.status.equals("0")) {
            SMSTemplateData data = (SMSTemplateData) result.getData();

            this.activity.runOnUiThread(new InviteTemplateUpdateRunnable(this, data));

            AppSettings store = MyApplication.getInstance().settings;
            String template = data.text + " " + data.href;
            SharedPreferences.Editor editor = store.preferences.edit();
            editor.putString(AccountData.getInstance().getBindphonenumber() + ":mailInviteTemplate", template);
            // commit writes synchronously, so the template is stored before the time entry is
            // written.
            editor.commit();
            AppSettings timeStore = MyApplication.getInstance().settings;
            Long time = System.currentTimeMillis();
            SharedPreferences.Editor timeEditor = timeStore.preferences.edit();
            timeEditor.putLong(AccountData.getInstance().getBindphonenumber() + ":mailInviteTemplateTime", time);
            timeEditor.commit();
        } else {
            this.activity.runOnUiThread(new InviteSmsDefaultRunnable(this));
        }
    }
}
