/*
 * Runnable owned by the detail activity's UiHandler that first closes the progress dialog. When
 * the question status is exactly "0" and the account has role "1", it adds the current user to the
 * question's chat room and posts the outcome to the UI thread through AddContactResultRunnable. In
 * every other case it opens IMGroupMessageListActivity for the question.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.AccountData;

import java.util.ArrayList;

public final class QuestionJoinRunnable implements Runnable {
	/**
	 * This field is package-visible so that AddContactResultRunnable can reach the activity
	 * through it.
	 */
	final ImlistQuestionTabDetailActivity.UiHandler owner;

	public QuestionJoinRunnable(ImlistQuestionTabDetailActivity.UiHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner).dismissProgress();

		ArrayList<String> roles = AccountData.getInstance()
				.getRoleList();

		// A null or empty status goes straight to opening the chat screen.
		if (!StringUtils2.isNullOrEmpty(ImlistQuestionTabDetailActivity.getQuestionData(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)).status) && ("0".equals(ImlistQuestionTabDetailActivity.getQuestionData(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)).status)) && roles.contains("1")) {
			// The result stays false unless chatroom_member_add returns SUCCESS, so any other
			// status is reported as a failure.
			boolean result = false;
			ArrayList<String> callphones = new ArrayList<String>();
			callphones.add(AccountData.getInstance().getBindphonenumber());
			if (callphones.size() > 0) {
				// One "member" rank is added per phone number, which keeps the two lists the same
				// length; here both hold one entry.
				ArrayList<String> ranks = new ArrayList<String>();
				for (int i = 0; i < callphones.size(); i++) {
					ranks.add("member");
				}
				NetInterface.STATUS status = ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner).netInterface.chatroom_member_add(ImlistQuestionTabDetailActivity.getGroupId(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)), ImlistQuestionTabDetailActivity.getQuestionData(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)).create_phone_no, callphones, ranks);

				if (status == NetInterface.STATUS.SUCCESS) {
					result = true;
				}
			}
			// On the UI thread, a true result goes on to a transfer request, and a false one shows
			// a toast.
			ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner).runOnUiThread(new AddContactResultRunnable(this, result));
		} else {
			// The extras carry the question's status, id, group id, title, handler phone, type and
			// full data object, with channel set to "question".
			Intent intent = new Intent(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner), IMGroupMessageListActivity.class);
			intent.putExtra("states", ImlistQuestionTabDetailActivity.getStatus(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)));
			intent.putExtra("questionId", ImlistQuestionTabDetailActivity.getQuestionId(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)));
			intent.putExtra("data", ImlistQuestionTabDetailActivity.getGroupId(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)));
			intent.putExtra("mNickNameString", ImlistQuestionTabDetailActivity.getTitleString(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)));
			intent.putExtra("channel", "question");
			intent.putExtra("dealpeople", ImlistQuestionTabDetailActivity.getHandlerPhone(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)));
			intent.putExtra("questionType", ImlistQuestionTabDetailActivity.getQuestionType(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)));
			intent.putExtra("questionData", ImlistQuestionTabDetailActivity.getQuestionData(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner)));
			ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner).startActivity(intent);
        }
    }
}
