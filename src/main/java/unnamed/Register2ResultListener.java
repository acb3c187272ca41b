/*
 * Turns a sync status into a RegisterActivity2 handler message: "1" sends 7, and "-2" sends 6 with
 * map as obj.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RegisterActivity2;

public final class Register2ResultListener implements RegisterActivity2.StatusListener {
	private RegisterActivity2 activity;
	public Register2ResultListener(RegisterActivity2 activity) {
		this.activity = activity;
	}
	@Override
	public final void onSyncStatus(String status, String map) {
		Message msg = Message.obtain();
		// Any other status still sends a message, with what 0 and no obj, because obtain() returns
		// a cleared message.
		if("1".equals(status)) {
			msg.what = 7;
		} else if("-2".equals(status)) {
			msg.what = 6;
			msg.obj = map;
		}
		RegisterActivity2.getHandler(activity).sendMessage(msg);
	}
}
