/*
 * Implements every SIXmppGroupManagerListener callback with an empty body. Registering it
 * therefore reacts to no group event: member removal, leaving, joining, renaming, role changes and
 * member queries are all ignored. The activity passed to the constructor is not stored.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

import java.util.ArrayList;

public final class EmptyGroupManagerListener
    implements SIXmppGroupManagerListener
{
  public EmptyGroupManagerListener(IMGroupMessageListActivity activity)
  {
  }

  public final void removeMember(String groupId, String memberId)
  {
  }

  public final void leaveGroup(String groupId, String memberId)
  {
  }

  public final void joinNewGroup(SIXmppGroupInfo groupInfo)
  {
  }

  public final void joinMember(String groupId, ArrayList<String> members)
  {
  }

  public final void updGroupName(String groupId, String groupName)
  {
  }

  public final void updRoleType(String groupId, String memberId, SIXmppGroupInfo.RoleType roleType)
  {
  }

  public final void queryMember(String groupId)
  {
  }
}
