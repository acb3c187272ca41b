/*
 * Handles group events for IMGroupChangeNameActivity and acts on two of them. A rename is sent to
 * the activity's handler as message 1 carrying the new name. A leave event whose group id equals
 * the value from getGroupName finishes the activity. The other callbacks are empty.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.app.im.ui.IMGroupChangeNameActivity;

import java.util.ArrayList;

public final class GroupNameChangeListener
    implements SIXmppGroupManagerListener
{
  private IMGroupChangeNameActivity activity;

  public GroupNameChangeListener(IMGroupChangeNameActivity activity)
  {
    this.activity = activity;
  }

  public final void removeMember(String groupId, String memberId)
  {
  }

  public final void leaveGroup(String groupId, String memberId)
  {
    // A null group id returns before the comparison.
    if (groupId == null)
      return;
    if (IMGroupChangeNameActivity.getGroupName(activity).equals(groupId)) {
        activity.finish();
    }
  }

  public final void joinNewGroup(SIXmppGroupInfo groupInfo)
  {
  }

  public final void joinMember(String str, ArrayList<String> param)
  {
  }

  public final void updGroupName(String groupId, String groupName)
  {
    // Every rename is forwarded, whichever group it is for, because groupId is not checked.
    Message message = new Message();
    message.what = 1;
    message.obj = groupName;
    IMGroupChangeNameActivity.getHandler(activity).sendMessage(message);
  }

  public final void updRoleType(String param, String param2, SIXmppGroupInfo.RoleType role)
  {
  }

  public final void queryMember(String param)
  {
  }
}
