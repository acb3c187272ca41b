/*
 * Forwards the registration API result to RegisterActivity2's handler as message 10, with the
 * result as obj.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RegisterActivity2;

public final class RegisterResultCallback implements ProgressTaskRunner.ResultCallback {
	private RegisterActivity2 activity;
	public RegisterResultCallback(RegisterActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ApiResult result) {
		Message msg = RegisterActivity2.getHandler(activity).obtainMessage(10, result);
		msg.sendToTarget();
	}
}
