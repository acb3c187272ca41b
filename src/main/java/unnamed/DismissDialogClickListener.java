/*
 * View click handler that closes the progress dialog given at construction; the clicked view is
 * ignored, so any button can share it.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.GetHongBaoListActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
	private final CenteredProgressDialog alertDialog;

	public DismissDialogClickListener(GetHongBaoListActivity activity, CenteredProgressDialog alertDialog) {
		this.alertDialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		alertDialog.dismiss();
	}
}
