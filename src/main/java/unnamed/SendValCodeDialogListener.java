/*
 * Confirm button that records an analytics event and starts account registration through the
 * activity's presenter. The presenter must be an AccountSyncManager or the cast throws. It passes
 * the shared AccountData, true and the activity's third-party flag, and the sync status returns
 * through SendValCodeResultListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity1;
import com.ralreno.oncon.data.AccountData;
import com.umeng.analytics.MobclickAgent;

public final class SendValCodeDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Package-visible so SendValCodeResultListener can reach the activity through this handler.
	 */
	RegisterActivity1.RegisterMessageHandler sendCodeTask;
	private final RegisterActivity1 activity;
	public SendValCodeDialogListener(RegisterActivity1.RegisterMessageHandler sendCodeTask, RegisterActivity1 activity) {
		this.sendCodeTask = sendCodeTask;
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MobclickAgent.onEvent(activity,"oncon_register_sendvalcode");
		((AccountSyncManager) RegisterActivity1.RegisterMessageHandler.getActivity(sendCodeTask).presenter).registerAccount(AccountData.getInstance(),
				true, RegisterActivity1.isThirdParty(RegisterActivity1.RegisterMessageHandler.getActivity(sendCodeTask)), new SendValCodeResultListener(this));
	}
}
