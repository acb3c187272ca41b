/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button index is
 * passed.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.SettingActivity;

public final class SettingDialogCloseListener implements
DialogInterface.OnClickListener {

public SettingDialogCloseListener(SettingActivity paramSettingActivity) {
}

public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
}
}
