/*
 * Handles taps on rows of the closed find-expert list. It looks up the tapped row by its position
 * in the activity's closed-data list and opens the group message screen in evaluation mode. The
 * group id, title, creator and creator name go along as extras. A null row shows the not-found
 * toast instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.connections.IMListFindExpertCommonRefreshListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;

public final class FindExpertEvaluationClickListener implements AdapterView.OnItemClickListener {
    private IMListFindExpertCommonRefreshListActivity activity;

    public FindExpertEvaluationClickListener(IMListFindExpertCommonRefreshListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
            long id) {
        // The adapter position is used directly as the index into the closed-data list, so that
        // list must hold the rows in the same order the adapter shows them.
        ImlistFindExpertTabListData checkedData = (ImlistFindExpertTabListData) IMListFindExpertCommonRefreshListActivity.getClosedData(activity).get(index);
        if (checkedData != null) {
            Intent im_group_message_list = new Intent(activity, IMGroupMessageListActivity.class);
            // The string "1" marks this closed-list path, where the open-list listener sends "0";
            // the group id is sent twice, under both data and sid.
            im_group_message_list.putExtra("isevaluation", "1");
            im_group_message_list.putExtra("isClose", checkedData.isClosed);
            im_group_message_list.putExtra("data", checkedData.group_id);
            im_group_message_list.putExtra("mNickNameString", checkedData.title);
            im_group_message_list.putExtra("expertID", checkedData.creator);
            im_group_message_list.putExtra("expertName", checkedData.creator_name);
            im_group_message_list.putExtra("sid", checkedData.group_id);
            im_group_message_list.putExtra("channel", "findexpert");
            activity.startActivity(im_group_message_list);
        } else {
            activity.showToast(com.ralreno.yiwen_expert.R.string.not_find_expert_group);
        }
    }
}
