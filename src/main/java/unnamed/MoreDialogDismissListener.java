/*
 * Dialog button handler for MoreActivity that dismisses the dialog and does nothing else. The
 * activity argument is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.MoreActivity;

public final class MoreDialogDismissListener implements DialogInterface.OnClickListener {
    public MoreDialogDismissListener(MoreActivity activity) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
