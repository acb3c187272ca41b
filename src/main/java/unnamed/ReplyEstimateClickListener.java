/*
 * On click, closes the evaluation popup of the bar that owns the given MessageHandler. It then
 * submits an evaluation request through IMMessageMoreBtnBar with the owner's chiefExpertId, the
 * fixed code "2", the captured evaluation's estimate level, the owner's group id, its threadId and
 * an empty last argument.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.oncon.data.EvaluationInfoData;

public final class ReplyEstimateClickListener implements View.OnClickListener {
    private IMMessageMoreBtnBar.MessageHandler bar;
    private final EvaluationInfoData evaluation;

    public ReplyEstimateClickListener(IMMessageMoreBtnBar.MessageHandler handler,
            EvaluationInfoData evaluation) {
        this.bar = handler;
        this.evaluation = evaluation;
    }

    @Override
    public final void onClick(View v) {
        IMMessageMoreBtnBar.getEvaluationPopup(IMMessageMoreBtnBar.MessageHandler.getOwner(bar)).dismiss();

        IMMessageMoreBtnBar.requestSubmitEvaluation(IMMessageMoreBtnBar.MessageHandler.getOwner(bar),
                IMMessageMoreBtnBar.MessageHandler.getOwner(bar).chiefExpertId, "2",
                this.evaluation.getEstimate_level(), IMMessageMoreBtnBar.getGroupId(IMMessageMoreBtnBar.MessageHandler.getOwner(bar)),
                IMMessageMoreBtnBar.MessageHandler.getOwner(bar).threadId, "");
    }
}
