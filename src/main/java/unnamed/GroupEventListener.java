/*
 * The IM group manager calls this listener on group events. Each handler updates the
 * MessageSessionManager's groups, then calls SessionChanges.notify with the group id. Only the
 * signed-in user's own leave removes the group and its session; all other events only refresh.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.data.AccountData;

import java.util.ArrayList;

/**
 * Keeps the manager's groups as the IM server changes them: a new group is added, a group the
 * user left is removed with its session, and other changes refresh the group's session.
 */
final class GroupEventListener implements SIXmppGroupManagerListener {
    private final MessageSessionManager manager;

    GroupEventListener(MessageSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void joinNewGroup(SIXmppGroupInfo groupInfo) {
        manager.putGroup(new ExtendedGroupInfo(groupInfo));
        SessionChanges.notify(manager, groupInfo.getGroupid());
    }

    @Override
    public void leaveGroup(String groupId, String memberId) {
        // The leaving member is compared with the current account's IM username. A null member id
        // counts as someone else leaving.
        if (memberId != null && memberId.equals(AccountData.getInstance().getIMUsername())) {
            manager.removeGroup(groupId);
            // The group is removed before its session is deleted, and no notify follows in this
            // case.
            manager.deleteSession(groupId);
        } else {
            SessionChanges.notify(manager, groupId);
        }
    }

    @Override
    public void removeMember(String groupId, String memberId) {
        // A removed member is handled like one who left, so removing the user ends the group
        // locally.
        leaveGroup(groupId, memberId);
    }

    @Override
    public void joinMember(String groupId, ArrayList<String> members) {
        SessionChanges.notify(manager, groupId);
    }

    @Override
    public void updGroupName(String groupId, String groupName) {
        // Renaming a group the manager doesn't hold changes nothing, but the session is still
        // refreshed.
        ExtendedGroupInfo group = manager.getGroup(groupId);
        if (group != null) {
            group.setName(groupName);
        }
        SessionChanges.notify(manager, groupId);
    }

    @Override
    public void updRoleType(String groupId, String memberId, SIXmppGroupInfo.RoleType roleType) {
        SessionChanges.notify(manager, groupId);
    }

    @Override
    public void queryMember(String groupId) {
        SessionChanges.notify(manager, groupId);
    }
}
