/*
 * Confirm button that dismisses the dialog, records an analytics event, clears verifyPending, sets
 * autoRegister and submits registration.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity2;
import com.umeng.analytics.MobclickAgent;

public final class RegisterConfirmClickListener implements DialogInterface.OnClickListener {
	private RegisterActivity2 activity;
	public RegisterConfirmClickListener(RegisterActivity2 activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MobclickAgent.onEvent(activity,"oncon_register_regist");
		// Both flags change before submitRegister runs, so it reads the updated values.
		activity.verifyPending = false;
		activity.autoRegister = true;
		RegisterActivity2.submitRegister(activity);
	}
}
