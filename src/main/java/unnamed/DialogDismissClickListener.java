/*
 * Dialog button handler that only dismisses the dialog; its constructor argument is not stored.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    DialogDismissClickListener(MessageResendClickListener messageResendClickListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
