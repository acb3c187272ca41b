/*
 * View click handler that dismisses the progress dialog it was built with, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class DialogDismissListener implements View.OnClickListener {
	private final CenteredProgressDialog dialog;

	public DialogDismissListener(ImlistQuestionTabDetailActivity activity, CenteredProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
