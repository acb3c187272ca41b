/*
 * Runs as a background thread that looks up the chat group named by the activity's "GroupId" extra
 * and turns its member ids into expert records from the local database. It stores them on the
 * activity and then sends 1001 to the activity's handler.
 */
package unnamed;

import android.os.Bundle;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.application.MyApplication;

import java.util.ArrayList;

public final class GroupMembersLoader extends Thread
{
  private SelectExpertActivity activity;
  
  public GroupMembersLoader(SelectExpertActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    Bundle data = this.activity.getIntent().getExtras();
    String groupId = data.getString("GroupId");
    ExtendedGroupInfo group = MessageSessionManager.getInstance().getGroup(groupId);
    // Stays null when the session manager has no such group, and is passed on to findExpertsByIds
    // as null.
    ArrayList<String> GROUP_MEMBERS = null;
    if (group != null)
    {
      GROUP_MEMBERS = group.getAllMembers();
    }
    SelectExpertActivity.setExpertMembers(this.activity, SelectExpertActivity.getExpertsHelper(this.activity).findExpertsByIds(MyApplication.dbName, GROUP_MEMBERS));
    SelectExpertActivity.getHandler(this.activity).sendEmptyMessage(1001);
  }
}
