/*
 * Closes the dialog it belongs to on any button click; nothing else is read or changed.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.SettingActivity;

public final class SettingDialogDismissListener implements
	DialogInterface.OnClickListener {
    public SettingDialogDismissListener(SettingActivity paramSettingActivity) {
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
