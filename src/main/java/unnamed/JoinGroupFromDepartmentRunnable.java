/*
 * Sends a group join request for the current account, using the activity's group id and the reason
 * typed in its input box. It posts the integer result to the activity's handler as arg1 of a
 * message with what 0.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.JoinGroupFromDepartmentActivity;
import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.data.AccountData;

public final class JoinGroupFromDepartmentRunnable implements Runnable {
	private JoinGroupFromDepartmentActivity activity;

	public JoinGroupFromDepartmentRunnable(JoinGroupFromDepartmentActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		SIXmppGroupJoinInfo joinInfo = new SIXmppGroupJoinInfo();
		joinInfo.groupId = JoinGroupFromDepartmentActivity.getGroupId(activity);
		joinInfo.joiner = AccountData.getInstance().getBindphonenumber();
		// The reason text is read when run() executes, not when the runnable is built.
		joinInfo.joinReason = JoinGroupFromDepartmentActivity.getReasonInput(activity).getText().toString();

		// group_join is called inline, so no message is sent until it returns.
		int result = joinInfo.group_join();

		Message message = new Message();
		message.what = 0;
		message.arg1 = result;
		JoinGroupFromDepartmentActivity.getHandler(activity).sendMessage(message);
	}
}
