/*
 * Receives the start or stop request's result and passes the outcome to the find page's handler as
 * a message.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.MainFindActivity;
import com.ralreno.oncon.application.MyApplication;

/**
 * Result of a start ("0") or stop ("1") service request: on success the service state follows the
 * request and message 1 (started) or 2 (stopped) goes to the find page; a failure sends 3 with
 * the server's text.
 */
public final class ServiceSwitchCallback implements ProgressTaskRunner.ResultCallback {
	private MainFindActivity activity;
	private final String role;

	public ServiceSwitchCallback(MainFindActivity activity, String role) {
		this.activity = activity;
		this.role = role;
	}

	@Override
	public final void onResult(ApiResult result) {
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message msg = Message.obtain();
		// Example: role "1" with status "0" sets serviceStarted false and sends 2; any status
		// other than "0" leaves serviceStarted as it was.
		if ("0".equals(result.status)) {
			MyApplication.serviceStarted = "0".equals(role);
			msg.what = MyApplication.serviceStarted ? 1 : 2;
		} else {
			msg.what = 3;
			msg.obj = result.desc;
		}
		MainFindActivity.getHandler(activity).sendMessage(msg);
	}
}
