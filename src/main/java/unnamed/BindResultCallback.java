/*
 * Forwards the bind API result to RegisterActivity2's handler as message 9, with the result as
 * obj, so it is handled on that handler's thread instead of the caller's.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RegisterActivity2;

public final class BindResultCallback implements ProgressTaskRunner.ResultCallback {
	private RegisterActivity2 activity;
	public BindResultCallback(RegisterActivity2 activity) {
		this.activity = activity;
	}
	@Override
	public final void onResult(ApiResult result) {
		Message msg = RegisterActivity2.getHandler(activity).obtainMessage(9, result);
		msg.sendToTarget();
	}
}
