/*
 * Turns result codes from AccountSyncManager into toasts, tag updates and dialog text, always on
 * the main thread. It reads the manager's context2, accountHelper and progressDialog, so those
 * must be set before messages arrive. Codes with no case, such as 7, do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

/**
 * Shows the outcome of AccountSyncManager's background calls on the UI thread: 7/8 binding sent or
 * failed, 9/10 password changed or not, 11/12 tag added or not, 13/14 head picture uploaded or
 * not, 15/16 tag removed or not (11 and 15 carry the new tags), 20-23 the step of the one-key
 * registration in the wait dialog, 24 an SMS that could not be sent.
 */
final class MessageHandler extends Handler {
	private AccountSyncManager manager;

	MessageHandler(AccountSyncManager manager) {
		// Bound to the main looper, so messages sent from any worker thread are handled where
		// toasts and the dialog may be touched.
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			manager.showToast(R.string.weibo_bind_fail);
			break;
		case 9:
			manager.showToastText(manager.context2.getString(R.string.modify_pwd)
					+ manager.context2.getString(R.string.success));
			// Only an Activity context can be finished; any other context just shows the toast.
			if (manager.context2 instanceof Activity) {
				((Activity) manager.context2).finish();
			}
			break;
		case 10:
			manager.showToastText(manager.context2.getString(R.string.modify_pwd)
					+ manager.context2.getString(R.string.fail));
			break;
		case 11:
		case 15:
			String tags = (String) msg.obj;
			// The tags go first into the in-memory account, then through accountHelper keyed by
			// the current username, so both hold the same string.
			AccountData.getInstance().setTag(tags);
			manager.accountHelper.updateTag(tags, AccountData.getInstance().getUsername());
			// Only an added tag (11) closes the screen; a removed tag (15) leaves it open.
			if (msg.what == 11 && manager.context2 instanceof Activity) {
				((Activity) manager.context2).finish();
			}
			break;
		case 12:
		case 14:
		case 16:
			manager.showToast(R.string.fail);
			break;
		case 13:
			manager.showToast(R.string.success);
			break;
		case 20:
		case 21:
		case 22:
		case 23:
			// Steps 20 to 23 all show the same loading text; when no dialog is open they are
			// ignored.
			if (manager.progressDialog != null) {
				manager.progressDialog.setMessage(R.string.loading);
			}
			break;
		case 24:
			manager.showToast(R.string.send_sms_fail);
			break;
		}
	}
}
