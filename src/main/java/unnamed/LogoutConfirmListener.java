/*
 * Confirm handler for MoreActivity's logout dialog: it closes the dialog, sets the account's last
 * time to "0", and then calls StringUtils2.logout with false.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.data.AccountData;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public LogoutConfirmListener(MoreActivity activity) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        AccountData.getInstance().setLasttime("0");
        StringUtils2.logout(false);
    }
}
