/*
 * Dialog button handler that only dismisses the dialog. It takes an UpdateCheckTask in its
 * constructor but keeps no reference to it.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.MoreActivity;

public final class MoreAlertDismissListener implements DialogInterface.OnClickListener {
    public MoreAlertDismissListener(MoreActivity.UpdateCheckTask task) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
