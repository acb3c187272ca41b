/*
 * Maps a registration sync status to a RegisterActivity1 handler message: "1" sends 7, and "-2"
 * sends 6 carrying map.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RegisterActivity1;
import com.ralreno.oncon.activity.RegisterActivity2;

final class SendValCodeResultListener implements RegisterActivity2.StatusListener {
	private SendValCodeDialogListener dialogListener;
	SendValCodeResultListener(SendValCodeDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	@Override
	public final void onSyncStatus(String status, String map) {
		// Other statuses still send a message with what 0 and no obj, because obtain() returns a
		// cleared message.
		Message msg = Message.obtain();
		if("1".equals(status)) {
			msg.what = 7;
		} else if("-2".equals(status)) {
			msg.what = 6;
			msg.obj = map;
		}
		// The activity is found through the dialog listener's handler field.
		RegisterActivity1.getHandler(RegisterActivity1.RegisterMessageHandler.getActivity(dialogListener.sendCodeTask)).sendMessage(msg);
	}
}
