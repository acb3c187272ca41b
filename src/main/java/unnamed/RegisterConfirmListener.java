/*
 * Does the same as RegisterConfirmClickListener without the analytics event: it dismisses, clears
 * verifyPending, sets autoRegister and submits registration.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity2;

public final class RegisterConfirmListener implements DialogInterface.OnClickListener{
	private RegisterActivity2 activity;
	public RegisterConfirmListener(RegisterActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.verifyPending = false;
		activity.autoRegister = true;
		RegisterActivity2.submitRegister(activity);
	}
}
