/*
 * Callbacks for group changes, each naming the group by id: members removed, leaving or joining, a
 * new group joined, renames, role changes and member queries.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;

/**
 * 群组变化监听
 */
public interface SIXmppGroupManagerListener {
	void removeMember(String groupId, String memberId);

	void leaveGroup(String groupId, String memberId);

	void joinNewGroup(SIXmppGroupInfo groupInfo);

	void joinMember(String groupId, ArrayList<String> members);

	void updGroupName(String groupId, String groupName);

	void updRoleType(String groupId, String memberId, SIXmppGroupInfo.RoleType roleType);

	void queryMember(String groupId);
}
