/*
 * Posts the outcome of a question request to the activity's UI handler: when the status is "0" and
 * the String payload is non-null, message 1014 carries the question id; any other status or a null
 * payload yields message 1002.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class QuestionCommitCallback implements ProgressTaskRunner.ResultCallback {
	private ImlistQuestionTabDetailActivity activity;
	private final String questionId;

	public QuestionCommitCallback(ImlistQuestionTabDetailActivity activity, String question_id) {
		this.activity = activity;
		questionId = question_id;
	}

	@Override
	public final void onResult(ApiResult result) {
		String status = result.status;
		if ("0".equals(status)) {
			String data = (String) result.getData();
			// Message 1002 is obtained from the handler itself, so sendToTarget delivers it there
			// with no separate send call and no obj.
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
		}else {
			Message message1 = activity.uiHandler.obtainMessage(1002);
			message1.sendToTarget();
		}
	}
}
