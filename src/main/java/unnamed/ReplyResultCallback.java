/*
 * Forwards a reply request result to the detail activity's UI handler. It sends 1022 for status
 * "0" and 1023 otherwise, and both messages carry the result description as their object.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class ReplyResultCallback implements ProgressTaskRunner.ResultCallback {
	private ImlistQuestionTabDetailActivity activity;

	public ReplyResultCallback(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ApiResult result) {
		String status = result.status;

		Message message = Message.obtain();
		if ("0".equals(status)) {
			message.what = 1022;
			message.obj = result.desc;
			activity.uiHandler.sendMessage(message);
		} else {
			message.what = 1023;
			message.obj = result.desc;
			activity.uiHandler.sendMessage(message);
		}
	}
}
