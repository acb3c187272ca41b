/*
 * View click handler whose only action is calling dismissPopup on the question detail activity; no
 * request or reload is made here.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class QuestionRefreshClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public QuestionRefreshClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissPopup();
	}
}
