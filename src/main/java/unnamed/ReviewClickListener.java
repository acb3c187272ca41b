/*
 * Click handler that leads to the forward dialog. For accounts whose region id is "1", it first
 * shows a two-item popup whose choices pass "1" or "0" to the dialog. Other regions go straight to
 * the dialog with an empty flag.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

public final class ReviewClickListener implements View.OnClickListener {
	final ImlistQuestionTabDetailActivity activity;

	public ReviewClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		if ("1".equals(AccountData.getInstance().getRegion_id())) {

			// Each click stores a new popup in the activity, replacing any earlier one, before the
			// items are added.
			ImlistQuestionTabDetailActivity.setExtraInfo(activity, new EvaluationPopup(activity));
			ImlistQuestionTabDetailActivity.getExtraInfo(activity).addItem("不合理",
					new ReasonPositiveClickListener(this), true);
			ImlistQuestionTabDetailActivity.getExtraInfo(activity).addItem("合理",
					new ReasonNegativeClickListener(this), true);
			// The popup is shown only if it is not already showing.
			if ((ImlistQuestionTabDetailActivity.getExtraInfo(activity) != null)
					&& (!ImlistQuestionTabDetailActivity.getExtraInfo(activity).isShowing())) {
				ImlistQuestionTabDetailActivity.getExtraInfo(activity).showAtLocation(
						(View) activity.findViewById(R.id.root), 81, 0, 0);
			}
		} else {
			activity.showForwardDialog("");
		}
	}
}
