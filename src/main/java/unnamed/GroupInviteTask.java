/*
 * Invites members to a group and then opens its message list. When MessageSessionManager knows the
 * group and the member list is non-empty, it calls inviteMembers and shows the result through
 * InviteResultToast on the UI thread. In every case it then starts IMGroupMessageListActivity with
 * the group id under "data" and sends empty message 9999 to the activity's handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.ralreno.oncon.activity.CreateGroupActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

import java.util.ArrayList;

public final class GroupInviteTask implements Runnable {

    final CreateGroupActivity context;
    private final String groupId;
    private final ArrayList members;

    public GroupInviteTask(CreateGroupActivity createGroupActivity, String groupId2,
            ArrayList tempInviteMembers) {
        context=createGroupActivity;
        groupId = groupId2;
        members = tempInviteMembers;
    }

    public final void run() {
        ExtendedGroupInfo mGroupInfo = MessageSessionManager.getInstance().getGroup(
                groupId);


        // A missing group, a null list or an empty list skips the invite and the toast, but not
        // the navigation below.
        if (mGroupInfo != null && members != null && members.size() > 0) {

            final boolean res = mGroupInfo.inviteMembers(members);

            // inviteMembers ran on the current thread; only the toast is handed to the UI thread.
            context.runOnUiThread(new InviteResultToast(this, res));
        }

        // 直接发DATA
        Intent intent = new Intent(context, IMGroupMessageListActivity.class);
        intent.putExtra("data", groupId);
        context.startActivity(intent);
        Handler hd = com.ralreno.oncon.activity.CreateGroupActivity.getHandler(context);
        hd.sendEmptyMessage(9999);
    }
}
