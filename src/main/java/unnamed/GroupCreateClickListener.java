/*
 * Handles the create-group action in the selection popup. With nothing selected it closes the
 * popup and shows the minimum-selection toast. Otherwise it starts CreateGroupActivity with launch
 * set to 1, finishes the current activity and closes the popup. The intent carries no contacts;
 * the picks stay in the SelectionManager singleton.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.CreateGroupActivity;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.yiwen_expert.R;

final class GroupCreateClickListener implements View.OnClickListener {
    private ContactActionClickListener owner;

    GroupCreateClickListener(ContactActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        int count = SelectionManager.getInstance().count();
        if (count == 0) {
            ContactMsgCenterActivity.getSelectionAdapter(this.owner.activity).dismiss();
            this.owner.activity.showToast(R.string.message_minselect_people);
        } else {
            Intent intent = new Intent(this.owner.activity, CreateGroupActivity.class);
            intent.putExtra("launch", 1);
            this.owner.activity.startActivity(intent);
            this.owner.activity.finish();
            ContactMsgCenterActivity.getSelectionAdapter(this.owner.activity).dismiss();
        }
    }
}
