/*
 * Handles the first item of ReviewClickListener's popup: it closes that popup and opens the
 * forward dialog with flag "1".
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

final class ReasonPositiveClickListener implements View.OnClickListener {
	private ReviewClickListener owner;

	ReasonPositiveClickListener(ReviewClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		ImlistQuestionTabDetailActivity.getExtraInfo(owner.activity).dismiss();
		owner.activity.showForwardDialog("1");
	}
}
