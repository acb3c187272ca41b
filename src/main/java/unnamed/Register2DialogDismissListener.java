/*
 * Dialog button handler that only dismisses the dialog; it does not keep the activity passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity2;

public final class Register2DialogDismissListener implements DialogInterface.OnClickListener{
	public Register2DialogDismissListener(RegisterActivity2 activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
