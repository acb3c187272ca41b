/*
 * Forwards loaded question details to the activity: status "0" with a non-null QueryQuestionData
 * sends message 1001 with the data as obj, and a null payload sends 1002.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.data.QueryQuestionData;

public final class QuestionDataCallback implements ProgressTaskRunner.ResultCallback {
	private ImlistQuestionTabDetailActivity activity;

	public QuestionDataCallback(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ApiResult result) {
		// Any status other than "0" sends nothing, so the handler gets no message at all in that
		// case.
		if ("0".equals(result.status)) {
			QueryQuestionData data = (QueryQuestionData) result.getData();
			if (data == null) {
				activity.uiHandler.obtainMessage(1002).sendToTarget();
			} else if (data != null) {
				Message message = Message.obtain();
				message.what = 1001;
				message.obj = data;
				activity.uiHandler.sendMessage(message);
			} else {
				activity.uiHandler.obtainMessage(1002).sendToTarget();
			}
		}
	}
}
