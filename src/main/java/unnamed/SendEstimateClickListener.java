/*
 * On click, closes the owning bar's evaluation popup, then asks IMMessageMoreBtnBar to assign the
 * question. It passes the owner's listKey, the captured evaluation's estimate level, an empty
 * string and the clicked view. The owner is looked up through MessageHandler.getOwner on every
 * click.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.oncon.data.EvaluationInfoData;

public final class SendEstimateClickListener implements View.OnClickListener {
    private IMMessageMoreBtnBar.MessageHandler bar;
    private final EvaluationInfoData evaluation;

    public SendEstimateClickListener(IMMessageMoreBtnBar.MessageHandler handler,
            EvaluationInfoData evaluation) {
        this.bar = handler;
        this.evaluation = evaluation;
    }

    @Override
    public final void onClick(View v) {
        IMMessageMoreBtnBar.getEvaluationPopup(IMMessageMoreBtnBar.MessageHandler.getOwner(bar)).dismiss();

        IMMessageMoreBtnBar.requestAssignQuestion(IMMessageMoreBtnBar.MessageHandler.getOwner(bar),
                IMMessageMoreBtnBar.MessageHandler.getOwner(bar).listKey, this.evaluation.getEstimate_level(),
                "", v);
    }
}
