/*
 * Turns the result of a question request into a message on the activity's UI handler. Status "0"
 * with a non-null payload sends 1014 carrying the question id; any other status, or a null
 * payload, sends an empty 1002.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class QuestionCloseCallback implements ProgressTaskRunner.ResultCallback {
	private ImlistQuestionTabDetailActivity activity;
	private final String questionId;

	public QuestionCloseCallback(ImlistQuestionTabDetailActivity activity, String question_id) {
		this.activity = activity;
		questionId = question_id;
	}

	@Override
	public final void onResult(ApiResult result) {
		String status = result.status;
		if ("0".equals(status)) {
			// The payload is cast to String, so a payload of another type throws
			// ClassCastException here.
			String data = (String) result.getData();
			if (data == null) {
				Message message1 = activity.uiHandler.obtainMessage(1002);
				message1.sendToTarget();
			} else {
				if ("0".equals(status)) {
					Message message = Message.obtain();
					message.obj = questionId;
					message.what = 1014;
					activity.uiHandler.sendMessage(message);
				} else {
					Message message = Message.obtain();
					message.obj = questionId;
					message.what = 1015;
					activity.uiHandler.sendMessage(message);
				}
			}
		} else {
			Message message1 = activity.uiHandler.obtainMessage(1002);
			message1.sendToTarget();
		}
	}
}
