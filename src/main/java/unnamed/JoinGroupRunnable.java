/*
 * Sends a group join request for the current account, using the activity's group id and its typed
 * reason. It posts the integer result to the activity's handler as arg1 of a message with what 0.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.JoinGroupActivity;
import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.data.AccountData;

public final class JoinGroupRunnable implements Runnable {
	private JoinGroupActivity activity;

	public JoinGroupRunnable(JoinGroupActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		SIXmppGroupJoinInfo joinInfo = new SIXmppGroupJoinInfo();
		joinInfo.groupId = JoinGroupActivity.getGroupId(activity);
		joinInfo.joiner = AccountData.getInstance().getBindphonenumber();
		joinInfo.joinReason = JoinGroupActivity.getReasonInput(activity).getText().toString();

		int result = joinInfo.group_join();

		// Only what and arg1 are set, so the receiver can tell outcomes apart only by arg1.
		Message message = new Message();
		message.what = 0;
		message.arg1 = result;
		JoinGroupActivity.getHandler(activity).sendMessage(message);
	}
}
