/*
 * Dialog button handler that only dismisses the dialog; it ignores the message handler passed to
 * the constructor.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity1;

public final class Register1DialogDismissListener implements DialogInterface.OnClickListener{
	public Register1DialogDismissListener(RegisterActivity1.RegisterMessageHandler messageHandler) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
