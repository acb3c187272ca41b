/*
 * Tap handler for one of the two popup entries that the closed item shows. It dismisses the bar's
 * ERed popup, then opens the bar's input dialog for the stored row view with "0".
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

final class ReasonableClickListener implements View.OnClickListener {
    private final View view;
    private MoreBarItemClickListener owner;

    ReasonableClickListener(MoreBarItemClickListener temp, View v) {
        owner = temp;
        view = v;
    }

    @Override
    public final void onClick(View vie) {
        IMMessageMoreBtnBar.getERedPopup(MoreBarItemClickListener.getMoreBar(owner)).dismiss();

        // The "0" here, "1" in UnreasonableClickListener and "" from the direct path are the only
        // values that set apart the three ways into showInputDialog.
        MoreBarItemClickListener.getMoreBar(owner).showInputDialog(view, "0");
    }
}
