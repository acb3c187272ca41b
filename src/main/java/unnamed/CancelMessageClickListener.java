/*
 * Confirms a cancellation from a popup. It closes the bar's evaluation popup, then sends a
 * getBackThread request with action "9", an empty fourth argument and the bar's group id.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

final class CancelMessageClickListener implements View.OnClickListener {
    /**
     * The list row view from the original item click, kept because the view passed to onClick is
     * the popup button.
     */
    private final View view;
    private MoreBarItemClickListener owner;

    CancelMessageClickListener(MoreBarItemClickListener temp, View v) {
        owner = temp;
        view = v;
    }

    @Override
    public final void onClick(View vie) {
        IMMessageMoreBtnBar.getEvaluationPopup(MoreBarItemClickListener.getMoreBar(owner)).dismiss();

        IMMessageMoreBtnBar.requestGetBackThread(MoreBarItemClickListener.getMoreBar(owner),
                IMMessageMoreBtnBar.getGroupId(MoreBarItemClickListener.getMoreBar(owner)), "9", "", view);
    }
}
