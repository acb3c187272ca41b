/*
 * Click handler that sends a handle request for the shown question. It passes action code "5", an
 * empty string and a null view to the detail activity's static requestHandle.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class ActionFiveClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public ActionFiveClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ImlistQuestionTabDetailActivity.requestHandle(activity,
				ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id, "5", "",
				(View) null);
	}
}
