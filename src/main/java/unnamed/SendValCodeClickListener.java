/*
 * Confirm button that sends a verification code for the number entered on RegisterActivity1. The
 * result comes back through SendValCodeResultCallback as handler message 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity1;
import com.ralreno.oncon.data.AccountData;
import com.umeng.analytics.MobclickAgent;

public final class SendValCodeClickListener implements DialogInterface.OnClickListener {
	/**
	 * Package-visible so SendValCodeResultCallback can reach the activity.
	 */
	RegisterActivity1 activity;
	public SendValCodeClickListener(RegisterActivity1 activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MobclickAgent.onEvent(activity,"oncon_register_sendvalcode");
		
		// Each "+" becomes "00", e.g. "+86" gives "0086", and the result is also stored as the
		// account's national number.
		String countryCode = activity.countryCodeText.getText().toString().trim().replace("+", "00");
		AccountData.getInstance().setNationalNumber(countryCode);
		
		String mobile = activity.mobileEdit.getText().toString().trim();
		
		SendValCodeTask task = new SendValCodeTask(activity, new SendValCodeResultCallback(this));
		// Numbers with "0086" are sent bare, and others get the prefix, e.g. "00852" and
		// "91234567" give "0085291234567".
		task.sendCode(countryCode.equals("0086") ? mobile : countryCode + mobile);
	}
}
