/*
 * Same behavior as PopupActionClickListener: startSend is called on the owner's activity before
 * the selection popup is dismissed.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

final class PopupSecondActionClickListener implements View.OnClickListener {
    private ContactActionClickListener owner;

    PopupSecondActionClickListener(ContactActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        ContactMsgCenterActivity.startSend(this.owner.activity);
        ContactMsgCenterActivity.getSelectionAdapter(this.owner.activity).dismiss();
    }
}
