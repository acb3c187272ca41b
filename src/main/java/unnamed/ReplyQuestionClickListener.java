/*
 * View click handler that sends a request for the current question through requestReceive with
 * code "3", the creator's phone number and empty comment and status strings.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class ReplyQuestionClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public ReplyQuestionClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ImlistQuestionTabDetailActivity.requestReceive(activity,ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id,"3", ImlistQuestionTabDetailActivity.getQuestionData(activity).create_phone_no, "","");
	}
}
