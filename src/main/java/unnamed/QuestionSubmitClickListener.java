/*
 * Submits the question with code "6", the creator's phone number and a comment from the input
 * field, then closes the progress dialog. A non-empty status goes through requestReceive with that
 * status; an empty one uses requestForward.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class QuestionSubmitClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;
	private final String status;

	public QuestionSubmitClickListener(ImlistQuestionTabDetailActivity activity, String status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public final void onClick(View v) {
		String comment = "";
		// Input that is empty after trimming is replaced by a fixed default comment; otherwise the
		// trimmed text is sent.
		if(TextUtils.isEmpty(ImlistQuestionTabDetailActivity.getQuestionInputEt(this.activity).getText().toString().trim())){
			comment = "您的问题已处理完毕，请确认并结案。";
		}else{
			comment = ImlistQuestionTabDetailActivity.getQuestionInputEt(this.activity).getText().toString().trim();
		}
		if (!"".equals(status)) {
			ImlistQuestionTabDetailActivity.requestReceive(activity,ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id,"6", ImlistQuestionTabDetailActivity.getQuestionData(activity).create_phone_no, comment,status);
		} else {
			ImlistQuestionTabDetailActivity.requestForward(activity,ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id,"6", ImlistQuestionTabDetailActivity.getQuestionData(activity).create_phone_no,comment);
		}
		// The dialog closes once the request call returns, whatever the result.
		ImlistQuestionTabDetailActivity.getProgressDialog(this.activity).dismiss();
	}
}
