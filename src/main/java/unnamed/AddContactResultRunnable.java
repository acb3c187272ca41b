/*
 * Finishes the chat-room join started by QuestionJoinRunnable, which posts this to the UI thread.
 * On success it asks the activity to transfer the question to the current user; otherwise it shows
 * a failure toast.
 */
package unnamed;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

final class AddContactResultRunnable implements Runnable {
	private QuestionJoinRunnable owner;
	private final boolean success;

	AddContactResultRunnable(QuestionJoinRunnable owner, boolean success) {
		this.owner = owner;
		this.success = success;
	}

	@Override
	public final void run() {
		try {
			if (success) {
				ArrayList ids = new ArrayList();
				// The transfer target list holds one entry, the logged-in account's bound phone
				// number.
				ids.add(AccountData.getInstance().getBindphonenumber());
				ImlistQuestionTabDetailActivity.requestTransfer(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner.owner),
						ImlistQuestionTabDetailActivity.getQuestionData(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner.owner)).question_id,
						ImlistQuestionTabDetailActivity.getQuestionData(ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner.owner)).create_phone_no, "1", ids,
						"0", "", "1", "", "");
			} else {
				// The failure text is the two string resources joined with no separator between
				// them.
				ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner.owner).showToastText(
						ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner.owner).getString(R.string.add_contact)
								+ ImlistQuestionTabDetailActivity.UiHandler.getActivity(owner.owner).getString(R.string.fail));
			}
		} catch (Exception e) {
			// Exceptions from the transfer request or the toast are caught and printed here, so
			// none escapes run().
			e.printStackTrace();
		}
	}
}
