/*
 * Reports the outcome of a status request to the activity's UI handler, with the question id as
 * obj. With a non-empty status the code is 7 on success and 8 on failure; with an empty status it
 * is 1014 either way.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class QuestionStatusCallback implements ProgressTaskRunner.ResultCallback {
	private ImlistQuestionTabDetailActivity activity;
	private final String questionId;
	private final String status;

	public QuestionStatusCallback(ImlistQuestionTabDetailActivity activity, String question_id, String status) {
		this.activity = activity;
		questionId = question_id;
		this.status = status;
	}

	@Override
	public final void onResult(ApiResult result) {
		if ("0".equals(result.status)) {
			Message message = new Message();
			message.obj = questionId;
			// A null status counts as non-empty here, since "".equals(null) is false.
			if (!"".equals(status)) {
				message.what = 7;
			} else {
				message.what = 1014;
			}
			activity.uiHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.obj = questionId;
			if (!"".equals(status)) {
				message.what = 8;
			} else {
				message.what = 1014;
			}
			activity.uiHandler.sendMessage(message);
		}
	}
}
