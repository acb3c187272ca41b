/*
 * Popup action that starts sending through ContactMsgCenterActivity.startSend and then dismisses
 * the selection popup returned by getSelectionAdapter.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

final class PopupActionClickListener implements View.OnClickListener {
    private ContactActionClickListener owner;

    PopupActionClickListener(ContactActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        ContactMsgCenterActivity.startSend(this.owner.activity);
        ContactMsgCenterActivity.getSelectionAdapter(this.owner.activity).dismiss();
    }
}
