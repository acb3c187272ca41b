/*
 * Reports a status request result to the detail activity's UI handler. It sends 1014 for status
 * "0" and 1015 otherwise, and each message carries the tag given at construction as its object.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class StatusReplyCallback implements ProgressTaskRunner.ResultCallback {
	private ImlistQuestionTabDetailActivity activity;
	private final String tag;

	public StatusReplyCallback(ImlistQuestionTabDetailActivity activity,
			String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public final void onResult(ApiResult result) {
		if ("0".equals(result.status)) {
			// A fresh pooled Message is taken in each branch, so each send hands off its own
			// instance.
			Message message = Message.obtain();
			message.what = 1014;
			message.obj = tag;
			activity.uiHandler.sendMessage(message);
		} else {
			Message message = Message.obtain();
			message.what = 1015;
			message.obj = tag;
			activity.uiHandler.sendMessage(message);
		}
	}
}
