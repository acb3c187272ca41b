/*
 * Background task, started by FindExpertClickListener, that creates a chat group for the selected
 * contact. It takes the first selected key, saves it as the activity's last keyword, and appends a
 * name of the form owner＠contact to the activity's group-name buffer. It then fills an
 * SIXmppGroupInfo with the first group category and calls group_add. The returned group id goes
 * back through the activity's UI handler as message 1008.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.yiwen_expert.R;

final class CreateGroupTask implements Runnable {
	private FindExpertClickListener listener;

	CreateGroupTask(FindExpertClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		// get(0) needs at least one selected entry; FindExpertClickListener starts this task only
		// when the selection count is non-zero.
		String id = SelectionManager.getInstance().getSelectedKeys().get(0);
		FindExpertActivity.setLastKeyword(listener.activity, id);

		if (!StringUtils2.isNullOrEmpty(id)) {
			Object source = SelectionManager.getInstance().getSelected()
					.get(id);
			// The label stays empty when the selected object is neither a FriendData nor a
			// MemberData.
			String label = "";
			if (source instanceof FriendData) {
				label = ((FriendData) source).getContactName();
			} else if (source instanceof MemberData) {
				label = ((MemberData) source).getName();
			}

			String selfName = new ContactNameResolver(listener.activity)
					.getDisplayName(AccountData.getInstance()
							.getBindphonenumber());
			// If no display name resolves for the account's phone, the raw bound phone number is
			// used as the owner part of the name.
			if (!StringUtils2.isNullOrEmpty(selfName)) {
				FindExpertActivity.getGroupIdBuffer(listener.activity).append(
						selfName + "＠" + label);
			} else {
				FindExpertActivity.getGroupIdBuffer(listener.activity).append(
						AccountData.getInstance().getBindphonenumber() + "＠"
								+ label);
			}
		}

		// The group prefix is "yw_2_" followed by the bound phone number and "_0".
		String local_targ = "yw_2_"
				.concat(AccountData.getInstance().getBindphonenumber()).concat("_0");
		String[] categories = MyApplication.getInstance().getResources()
				.getStringArray(R.array.group_kinds);
		String[] categoryIds = MyApplication.getInstance().getResources()
				.getStringArray(R.array.group_kindsid);

		// Only the first entry of each of the two parallel resource arrays is used, so the
		// category name and its id stay paired.
		String category = categories[0];
		String sysTarget = categoryIds[0];

		SIXmppGroupInfo groupInfo = new SIXmppGroupInfo();
		groupInfo.setName(FindExpertActivity.getGroupIdBuffer(listener.activity)
				.toString());
		groupInfo.size = 200;
		groupInfo.category = category;
		groupInfo.sys_target = sysTarget;
		groupInfo.group_prefix = local_targ;
		groupInfo.place = "";
		groupInfo.creator = AccountData.getInstance().getBindphonenumber();

		String groupId = groupInfo.group_add();

		Message msg = new Message();
		msg.obj = groupId;
		msg.what = 1008;
		FindExpertActivity.getUiHandler(listener.activity).sendMessage(msg);
	}
}
