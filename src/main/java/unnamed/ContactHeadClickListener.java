/*
 * Opens MngSelfInfoActivity for the contact whose head image was tapped, passing the contact's id
 * in the "source" extra. The id is resolved as in ContactCheckClickListener: mobile number for
 * member and friend rows, id for public accounts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PublicAccountData;

final class ContactHeadClickListener implements View.OnClickListener {

    private ContactListAdapter adapter;

    ContactHeadClickListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        String userId = "";
        // The head image sits two levels below the row container, and only the container carries
        // the ContactViewHolder tag, so changing that nesting in the row layout breaks this cast.
        ContactListAdapter.ContactViewHolder viewHolder = (ContactListAdapter.ContactViewHolder) ((View) v.getParent()
                .getParent()).getTag();

        if (this.adapter.items.get(viewHolder.position) instanceof MemberData) {
            userId = ((MemberData) this.adapter.items.get(viewHolder.position)).getMobile();
        } else if (this.adapter.items.get(viewHolder.position) instanceof FriendData) {
            userId = ((FriendData) this.adapter.items.get(viewHolder.position)).getMobile();
        } else if (this.adapter.items.get(viewHolder.position) instanceof PublicAccountData) {
            userId = ((PublicAccountData) this.adapter.items.get(viewHolder.position)).id;
        }

        Intent intent = new Intent(this.adapter.context, MngSelfInfoActivity.class);
        intent.putExtra("source", userId);
        // From an activity the screen is started for a result with request code 1. Any other
        // context has no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (this.adapter.context instanceof BaseActivity) {
            ((BaseActivity) this.adapter.context).startActivityForResult(intent, 1);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.adapter.context.startActivity(intent);
        }
    }
}
