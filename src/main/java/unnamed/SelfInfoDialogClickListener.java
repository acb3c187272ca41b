/*
 * Dialog button listener that closes the dialog and, when the manager's context is a
 * MngSelfInfoActivity, also dismisses that screen's popup; for any other context only the dialog
 * closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.MngSelfInfoActivity;

final class SelfInfoDialogClickListener implements DialogInterface.OnClickListener {
    private AccountSyncHandler owner;

    SelfInfoDialogClickListener(AccountSyncHandler owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.owner.manager.context instanceof MngSelfInfoActivity) {
            ((MngSelfInfoActivity) this.owner.manager.context).dismissPopup();
        }
    }
}
