/*
 * Handles a tap on an expert group row, using the group at the tapped index in the activity's
 * expert list. For expert type 2 it opens a one-to-one chat with the group creator. Any other type
 * opens the group chat, with the group's id, title, creator, closed state and the whole group
 * object as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.FindExpertListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.yiwen_expert.R;

public final class ExpertGroupItemClickListener implements AdapterView.OnItemClickListener {

    private FindExpertListActivity activity;

    public ExpertGroupItemClickListener(FindExpertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        ImlistFindExpertTabListData groupData = FindExpertListActivity.getExpertList(activity).get(index);
        // The join request, sent with the bound phone number and flag "1", needs both flags to be
        // 0. For example, a closed group (isClosed 1) or one already joined (isInGroup 1) skips
        // the request but still opens the chat.
        if (groupData.isInGroup == 0 && groupData.isClosed == 0) {
            FindExpertListActivity.requestExperts(activity,
                    AccountData.getInstance().getBindphonenumber(), groupData.group_id, "1");
        }
        Intent intent = null;
        if (groupData != null) {
            if (FindExpertListActivity.getExpertType(activity) == 2) {
                String mUserName = groupData.creator;
                // The creator's name shown in the chat comes from the contact name resolver, not
                // from the group data.
                String mNickNameString = new ContactNameResolver(activity)
                        .getDisplayName(mUserName);
                intent = new Intent(activity,
                        IMMessageListActivity.class);
                intent.putExtra("data", mUserName);
                intent.putExtra("key_contactinfo_name", mNickNameString);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity,
                        IMGroupMessageListActivity.class);
                // Type 0 sets isevaluation to "0" and type 1 sets it to "1". Any other type
                // besides 2 leaves the extra unset.
                if (FindExpertListActivity.getExpertType(activity) == 0) {
                    intent.putExtra("isevaluation", "0");
                } else if (FindExpertListActivity.getExpertType(activity) == 1) {
                    intent.putExtra("isevaluation", "1");
                }
                intent.putExtra("isClose", groupData.isClosed);
                // The group id goes in both the "data" and "sid" extras.
                intent.putExtra("data", groupData.group_id);
                intent.putExtra("mNickNameString", groupData.title);
                intent.putExtra("expertID", groupData.creator);
                intent.putExtra("expertName", groupData.creator_name);
                intent.putExtra("sid", groupData.group_id);
                intent.putExtra("channel", "findexpert");
                intent.putExtra("findExpertData", groupData);
                activity.startActivity(intent);
            }
        } else {
            activity.showToast(R.string.not_find_expert_group);
        }
    }
}
