/*
 * Handles the other popup entry that the closed item shows. It dismisses the bar's ERed popup,
 * then opens the bar's input dialog for the row view captured at the item click, passing "1".
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

final class UnreasonableClickListener implements View.OnClickListener {
    /**
     * The row view tapped in the grid, kept because the onClick argument is the popup button.
     */
    private final View view;
    private MoreBarItemClickListener owner;

    UnreasonableClickListener(MoreBarItemClickListener temp, View v) {
        owner = temp;
        view = v;
    }

    @Override
    public final void onClick(View v) {
        IMMessageMoreBtnBar.getERedPopup(MoreBarItemClickListener.getMoreBar(owner)).dismiss();

        MoreBarItemClickListener.getMoreBar(owner).showInputDialog(view, "1");
    }
}
