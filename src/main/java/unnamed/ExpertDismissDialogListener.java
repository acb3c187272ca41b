/*
 * Dialog button handler that only dismisses the dialog; it does not keep the activity passed to
 * the constructor.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.SelectExpertActivity;

public final class ExpertDismissDialogListener implements DialogInterface.OnClickListener{
	public ExpertDismissDialogListener(SelectExpertActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
