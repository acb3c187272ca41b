/*
 * Closes the dialog on click and does nothing else; the activity passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

public final class DismissDialogListener3 implements DialogInterface.OnClickListener {

    public DismissDialogListener3(ContactMsgCenterActivity activity) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
