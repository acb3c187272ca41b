/*
 * Toggles the selection of a clicked contact row. It finds the row's item through the position in
 * the view holder, checks the adapter's selected map under the item's id and flips the check icon
 * at once. It then sends 3009 with the item, or 3010 with its id, to the adapter's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PublicAccountData;
import com.ralreno.yiwen_expert.R;

final class ContactItemClickListener implements View.OnClickListener {
    private ContactChooseAdapter adapter;

    ContactItemClickListener(ContactChooseAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The holder comes from the tag set in getView, and its position was rewritten at the last
        // bind.
        ContactChooseAdapter.ContactViewHolder viewHolder = (ContactChooseAdapter.ContactViewHolder) v.getTag();
        // Message.obtain takes a message from the pool instead of allocating a new one.
        Message msg = Message.obtain();
        String onconid = "";
        // For a public account the id comes from its id field, as in getView; it has no mobile
        // number.
        if (this.adapter.members.get(viewHolder.position) instanceof MemberData) {
            onconid = ((MemberData) this.adapter.members.get(viewHolder.position)).getMobile();
        } else if (this.adapter.members.get(viewHolder.position) instanceof FriendData) {
            onconid = ((FriendData) this.adapter.members.get(viewHolder.position)).getMobile();
        } else if (this.adapter.members.get(viewHolder.position) instanceof PublicAccountData) {
            onconid = ((PublicAccountData) this.adapter.members.get(viewHolder.position)).id;
        }
        // The add message carries the whole item and the remove message only the id String,
        // matching how the message handler reads msg.obj for 3009 and 3010.
        if (!this.adapter.selectedMap.containsKey(onconid)) {
            msg.what = 3009;// check the item
            // The icon is changed here, before the handler runs, so the row shows the new state
            // right away.
            viewHolder.checkIcon.setImageResource(R.drawable.btn_check_on_normal);
            msg.obj = this.adapter.members.get(viewHolder.position);
        } else {
            msg.what = 3010;// uncheck the item
            viewHolder.checkIcon.setImageResource(R.drawable.btn_check_off_normal);
            msg.obj = onconid;
        }
        this.adapter.handler.sendMessage(msg);
    }
}
