/*
 * Click listener for an evaluation option on the short-flow detail screen. It reaches the detail
 * activity through the message handler and closes the evaluation popup. It then submits an opinion
 * for the current item's sid, using the estimate level of the option it was built with.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.data.EvaluationInfoData;

public final class ShortFlowEvaluationClickListener implements View.OnClickListener {
    private ShortFlowTabDetailActivity.MessageHandler activity;
    private final EvaluationInfoData info;

    public ShortFlowEvaluationClickListener(final ShortFlowTabDetailActivity.MessageHandler activity, final EvaluationInfoData info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        ShortFlowTabDetailActivity.getEvaluationPopup(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)).dismiss();
        // The popup is dismissed before submitting; submitOpinion gets an empty string as its
        // fourth argument and the clicked view as its last.
        ShortFlowTabDetailActivity.submitOpinion(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity), ShortFlowTabDetailActivity.getSpInfo(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)).sid, info.getEstimate_level(), "", v);
    }
}
