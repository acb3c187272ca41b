/*
 * Turns a reply request's result into a message for the raise-question handler: status "0" sends
 * code 111 carrying the result data, and any other status sends 112 with no payload.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

public final class QuestionReplyCallback implements ProgressTaskRunner.ResultCallback {
	private RaiseQuestionAcitvity activity;
	
	public QuestionReplyCallback(RaiseQuestionAcitvity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ApiResult result){
		// Comparing from the literal sends a null status to the failure branch instead of
		// throwing.
		if ("0".equals(result.status)) {
			Message msg = new Message();
			msg.what = 111;
			msg.obj = result.getData();
			RaiseQuestionAcitvity.getHandler(this.activity).sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 112;
			RaiseQuestionAcitvity.getHandler(this.activity).sendMessage(msg);
		}
	}
}
