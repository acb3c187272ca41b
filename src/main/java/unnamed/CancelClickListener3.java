/*
 * Click listener whose only effect is to dismiss the progress dialog given to its constructor.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class CancelClickListener3
		implements View.OnClickListener {

	private final CenteredProgressDialog dialog;

	public CancelClickListener3(IMMessageMoreBtnBar moreBar, CenteredProgressDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}
}
