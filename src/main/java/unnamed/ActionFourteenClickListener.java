/*
 * Click handler that sends a receive request for the shown question. It passes action code "14"
 * and the question creator's phone number, with two empty trailing strings.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class ActionFourteenClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public ActionFourteenClickListener(
			ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		// Both question fields are read when the tap happens, so the request uses whatever
		// question data the activity holds at that moment.
		ImlistQuestionTabDetailActivity.requestReceive(activity,
				ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id, "14",
				ImlistQuestionTabDetailActivity.getQuestionData(activity).create_phone_no, "", "");
	}
}
