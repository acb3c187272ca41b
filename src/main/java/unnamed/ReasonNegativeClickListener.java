/*
 * Handles the second item of ReviewClickListener's popup: it closes that popup and opens the
 * forward dialog with flag "0".
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

final class ReasonNegativeClickListener implements View.OnClickListener {
	private ReviewClickListener owner;

	ReasonNegativeClickListener(ReviewClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		ImlistQuestionTabDetailActivity.getExtraInfo(owner.activity).dismiss();
		owner.activity.showForwardDialog("0");
	}
}
