/*
 * Click handler that sends a receive request for the question the detail activity is showing. It
 * passes action code "8" and the question creator's phone number, with two empty trailing strings.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class ActionEightClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public ActionEightClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		ImlistQuestionTabDetailActivity.requestReceive(activity,
				ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id, "8",
				ImlistQuestionTabDetailActivity.getQuestionData(activity).create_phone_no, "", "");
	}
}
