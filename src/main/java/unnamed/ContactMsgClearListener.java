/*
 * When the dialog's button is clicked, closes the dialog, saves the activity's selected keys,
 * resets the SelectionManager singleton and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

public final class ContactMsgClearListener implements DialogInterface.OnClickListener {

    private ContactMsgCenterActivity activity;

    public ContactMsgClearListener(ContactMsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The selected keys are joined with ";", so keys a and b are saved as "a;b".
        StringUtils2.saveSelectedKeys(this.activity, ContactMsgCenterActivity.joinSelected(this.activity, ";"), "");
        SelectionManager.getInstance().reset();
        this.activity.finish();
    }
}
