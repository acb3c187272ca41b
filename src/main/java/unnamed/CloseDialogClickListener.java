/*
 * Dismisses the CenteredProgressDialog passed to the constructor whenever the view this listener
 * is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class CloseDialogClickListener implements View.OnClickListener {
    private final CenteredProgressDialog dialog;

    public CloseDialogClickListener(IMMessageMoreBtnBar bar, CenteredProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
