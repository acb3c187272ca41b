/*
 * Handles taps on rows of the open find-expert list. It reads the row at the tapped position from
 * the activity's not-closed data. When the row's isInGroup is 0 it calls the activity's
 * requestData with the bound phone number, the group id and "1". It then opens the group message
 * screen with the row's fields, plus the whole row object, as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.connections.IMListFindExpertCommonRefreshListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;

public final class FindExpertItemClickListener implements AdapterView.OnItemClickListener {
    private IMListFindExpertCommonRefreshListActivity activity;

    public FindExpertItemClickListener(IMListFindExpertCommonRefreshListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes the not-closed list directly, so that list must match the order of
        // the rows the adapter displays.
        ImlistFindExpertTabListData checkedData = (ImlistFindExpertTabListData) IMListFindExpertCommonRefreshListActivity.getNotClosedData(activity).get(position);
        // Only a row whose isInGroup is exactly 0 triggers requestData; any other value goes
        // straight on to opening the chat screen.
        if (checkedData.isInGroup == 0) {
        	IMListFindExpertCommonRefreshListActivity.requestData(activity, AccountData.getInstance().getBindphonenumber(), checkedData.group_id, "1");
        }
        if (checkedData != null) {
            Intent im_group_message_list = new Intent(activity, IMGroupMessageListActivity.class);
            // The string "0" marks the open-list path, against "1" sent by the closed-list
            // listener.
            im_group_message_list.putExtra("isevaluation", "0");
            im_group_message_list.putExtra("isClose", checkedData.isClosed);
            im_group_message_list.putExtra("data", checkedData.group_id);
            im_group_message_list.putExtra("mNickNameString", checkedData.title);
            im_group_message_list.putExtra("expertID", checkedData.creator);
            im_group_message_list.putExtra("expertName", checkedData.creator_name);
            im_group_message_list.putExtra("sid", checkedData.group_id);
            im_group_message_list.putExtra("channel", "findexpert");
            // Unlike the closed-list listener, the full row object is also attached under
            // findExpertData, so its type has to be storable as an Intent extra.
            im_group_message_list.putExtra("findExpertData", checkedData);
            activity.startActivity(im_group_message_list);
        } else {
            activity.showToast(com.ralreno.yiwen_expert.R.string.not_find_expert_group);
        }
    }
}
