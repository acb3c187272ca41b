/*
 * Completes the contact-picking flow for adding members to a group. It invites the picked members
 * and reports the outcome through AddContactResultRunnable2 on the UI thread. It may then open
 * that group's message screen, and it always finishes the activity and clears the shared
 * selection.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

import java.util.ArrayList;

public final class InviteMembersRunnable implements Runnable {
    /**
     * Package-visible so AddContactResultRunnable2 can reach the activity for its toast.
     */
    final ContactMsgCenterActivity activity;
    private final ArrayList members;

    public InviteMembersRunnable(ContactMsgCenterActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.members = arrayList;
    }

    @Override
    public final void run() {
        ExtendedGroupInfo GROUPINFO = MessageSessionManager.getInstance().getGroup(
                ContactMsgCenterActivity.getGroupId(this.activity));
        // The invite and its toast are skipped when the group is unknown or the member list is
        // null or empty; the navigation and cleanup below still run.
        if (GROUPINFO != null && this.members != null && this.members.size() > 0) {
            final boolean bool = GROUPINFO.inviteMembers(this.members);
            this.activity.runOnUiThread(new AddContactResultRunnable2(this, bool));
        }
        // Only a nextactivity extra naming IMGroupMessageListActivity's class opens that screen,
        // with the group id as data; any other value just finishes.
        if (this.activity.getIntent().hasExtra("nextactivity")) {
            String nextActivity = this.activity.getIntent().getStringExtra("nextactivity");
            if (IMGroupMessageListActivity.class.getName().equals(nextActivity)) {
                Intent localIntent2 = new Intent(this.activity, IMGroupMessageListActivity.class);
                localIntent2.putExtra("data", ContactMsgCenterActivity.getGroupId(this.activity));
                this.activity.startActivity(localIntent2);
            }
        }
        this.activity.finish();
        SelectionManager.getInstance().clearSelection();
        this.activity.workHandler.sendEmptyMessage(9999);
    }
}
