/*
 * On click, closes the owning bar's evaluation popup and sends a reminder request for the owner's
 * group id. The request passes the fixed codes "7", "0" and "1", the clicked view and the captured
 * evaluation's estimate level. The popup is dismissed before the request is issued.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.oncon.data.EvaluationInfoData;

public final class SubmitEstimateClickListener implements View.OnClickListener {
    private IMMessageMoreBtnBar.MessageHandler bar;
    private final EvaluationInfoData evaluation;

    public SubmitEstimateClickListener(IMMessageMoreBtnBar.MessageHandler handler,
            EvaluationInfoData evaluation) {
        this.bar = handler;
        this.evaluation = evaluation;
    }

    @Override
    public final void onClick(View v) {
        IMMessageMoreBtnBar.getEvaluationPopup(IMMessageMoreBtnBar.MessageHandler.getOwner(bar)).dismiss();

        IMMessageMoreBtnBar.requestReminder(IMMessageMoreBtnBar.MessageHandler.getOwner(bar),
                IMMessageMoreBtnBar.getGroupId(IMMessageMoreBtnBar.MessageHandler.getOwner(bar)),
                "7", v, "0", "1", this.evaluation.getEstimate_level());

    }
}
