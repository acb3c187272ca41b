/*
 * Toggles a contact row's check image when the row is tapped and reports the change to the
 * adapter's handler, without editing the selection itself. Message 3009 carries the row's data
 * object and 3010 carries its id. 3029 is sent with no payload when the selection is already at
 * the adapter's maxSelect. The tapped view's tag must be the ContactViewHolder that
 * ContactListAdapter.getView installs.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PublicAccountData;
import com.ralreno.yiwen_expert.R;

final class ContactCheckClickListener implements View.OnClickListener {

    private ContactListAdapter adapter;

    ContactCheckClickListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        String id;
        // The listener is set on the row container, so the clicked view's tag is its holder, whose
        // position getView rewrites on every bind.
        ContactListAdapter.ContactViewHolder viewHolder = (ContactListAdapter.ContactViewHolder) view.getTag();

        System.out.println(view.getId());

        Message msg = Message.obtain();
        id = "";
        // Member and friend rows use their mobile number and public accounts use their id; any
        // other item type keeps the initial value.
        if (this.adapter.items.get(viewHolder.position) instanceof MemberData) {
            id = ((MemberData) this.adapter.items.get(viewHolder.position)).getMobile();
        } else if(this.adapter.items.get(viewHolder.position) instanceof FriendData){
            id =((FriendData) this.adapter.items.get(viewHolder.position)).getMobile();
        } else if(this.adapter.items.get(viewHolder.position) instanceof PublicAccountData){
            id = ((PublicAccountData) this.adapter.items.get(viewHolder.position)).id;
        }

        // Example with maxSelect 5: with four keys selected, an unselected row sends 3009; with
        // five selected it sends 3029 and leaves the check image unchanged. A selected row sends
        // 3010 in either case.
        if (SelectionManager.getInstance().getSelectedKeys().size() < this.adapter.maxSelect) {
            if (!SelectionManager.getInstance().isSelected(id)) {
                msg.what = 3009;
                viewHolder.checkBox.setImageResource(R.drawable.btn_check_on_normal);
                msg.obj = this.adapter.items.get(viewHolder.position);

            } else {
                msg.what = 3010;
                viewHolder.checkBox.setImageResource(R.drawable.btn_check_off_normal);
                msg.obj = id;
            }
        } else {
            if (SelectionManager.getInstance().isSelected(id)) {
                msg.what = 3010;
                viewHolder.checkBox.setImageResource(R.drawable.btn_check_off_normal);
                msg.obj = id;
            } else {
                msg.what = 3029;
            }
        }
        this.adapter.handler.sendMessage(msg);
    }
}
