/*
 * Settings dialog button handler that closes the dialog and then sends what 1 to the activity's
 * handler. SettingSecondActionListener does the same with 2, so the handler can tell the two
 * clicks apart.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.ralreno.oncon.activity.SettingActivity;

public final class SettingFirstActionListener implements DialogInterface.OnClickListener {
    private SettingActivity activity;
	public SettingFirstActionListener(SettingActivity paramSettingActivity) {
        activity = paramSettingActivity;
    }

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int arg1) {
		paramDialogInterface.dismiss();
		Message msg = new Message();
		msg.what = 1;
		SettingActivity.getHandler(activity).sendMessage(msg);
	}
}
