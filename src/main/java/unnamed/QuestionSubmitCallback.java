/*
 * Turns a submit request's result into a message for the raise-question handler: status "0" sends
 * code 107 with the result data, which sets up the countdown, and any other status sends 108.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

public final class QuestionSubmitCallback implements ProgressTaskRunner.ResultCallback {
	private RaiseQuestionAcitvity activity;
	
	public QuestionSubmitCallback(RaiseQuestionAcitvity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ApiResult result){
		// A null status also lands in the failure branch, because the comparison starts from the
		// literal.
		if ("0".equals(result.status)) {
			Message msg = new Message();
			msg.what = 107;
			msg.obj = result.getData();
			RaiseQuestionAcitvity.getHandler(this.activity).sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 108;
			RaiseQuestionAcitvity.getHandler(this.activity).sendMessage(msg);
		}
	}
}
