/*
 * Click handler that closes the question detail activity's progress dialog, fetched through the
 * activity's static getter at click time.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class DismissOnClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public DismissOnClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		ImlistQuestionTabDetailActivity.getProgressDialog(activity).dismiss();
	}
}
