/*
 * Dialog button handler that only dismisses the dialog; it does not keep the activity passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity1;

public final class Register1DismissListener implements DialogInterface.OnClickListener{
	public Register1DismissListener(RegisterActivity1 activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
