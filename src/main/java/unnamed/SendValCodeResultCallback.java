/*
 * Forwards the send-code API result to RegisterActivity1's handler as message 1, with the result
 * as obj. It reaches the activity through the click listener's package field.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RegisterActivity1;

final class SendValCodeResultCallback implements ProgressTaskRunner.ResultCallback {
	private SendValCodeClickListener clickListener;
	SendValCodeResultCallback(SendValCodeClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public final void onResult(ApiResult result) {
		Message msg = RegisterActivity1.getHandler(clickListener.activity).obtainMessage(1, result);
		msg.sendToTarget();
	}
}
