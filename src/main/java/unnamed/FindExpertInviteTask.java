/*
 * Invites the chosen members into an existing group and then records that group as an expert
 * group. When the group is found and the member list is non-empty, the invite result goes to the
 * UI thread through an InviteResultRunnable. It then calls saveExpertGroup with the account's
 * bound number, the group id, the activity's group id buffer and a timestamp formatted with "-"
 * and ":". Status "0" opens the group message list and finishes the activity; any other status
 * shows a failure toast.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class FindExpertInviteTask implements Runnable {
    /**
     * Package-visible so InviteResultRunnable can reach the activity for its toasts.
     */
    final FindExpertActivity activity;
    private final ArrayList members;
    private final String groupId;

    public FindExpertInviteTask(FindExpertActivity activity, String groupId, ArrayList members) {
        this.activity = activity;
        this.groupId = groupId;
        this.members = members;
    }

    @Override
    public final void run() {
        ExtendedGroupInfo group = MessageSessionManager.getInstance().getGroup(this.groupId);
        // With no group, a null list or an empty list, the invite step is skipped but the save
        // request still runs.
        if (group != null && this.members != null && this.members.size() > 0) {
            this.activity.runOnUiThread(new InviteResultRunnable(this, group.inviteMembers(this.members)));
        }
        try {
            if ("0".equals(new QuestionApi(this.activity).saveExpertGroup(AccountData.getInstance().getBindphonenumber(), this.groupId, FindExpertActivity.getGroupIdBuffer(this.activity).toString(), StringUtils2.formatDateWithSeparators("-", ":")).status)) {
                Intent i = new Intent(this.activity, IMGroupMessageListActivity.class);
                i.putExtra("data", this.groupId);
                i.putExtra("expertID", FindExpertActivity.getLastKeyword(this.activity));
                i.putExtra("sid", this.groupId);
                i.putExtra("channel", "findexpert");
                i.putExtra("sid", this.groupId);
                this.activity.startActivity(i);
                this.activity.finish();
                // The selection is cleared and 9999 is posted to close the progress dialog only on
                // success; a failed save leaves both as they were.
                SelectionManager.getInstance().clearSelection();
                FindExpertActivity.getUiHandler(this.activity).sendEmptyMessage(9999);
                return;
            }
            FindExpertActivity findExpertActivity = this.activity;
            StringBuilder append = new StringBuilder(String.valueOf(this.activity.getString(R.string.add_contact))).append(this.activity.getString(R.string.fail));
            findExpertActivity.showToastText(append.toString());
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
