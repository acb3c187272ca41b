/*
 * A dialog button listener whose click does nothing but close the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The popup argument is ignored; clicking only closes the dialog.
 */
public final class ScanCancelListener implements DialogInterface.OnClickListener {
	public ScanCancelListener(QuestionPopupWindow popup) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
