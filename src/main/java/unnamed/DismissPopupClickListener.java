/*
 * View click handler that fetches the activity's progress dialog through a static accessor at
 * click time and dismisses whichever dialog the activity holds then.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class DismissPopupClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public DismissPopupClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ImlistQuestionTabDetailActivity.getProgressDialog(activity).dismiss();
	}
}
