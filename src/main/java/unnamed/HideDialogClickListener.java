/*
 * Closes the CenteredProgressDialog captured at construction each time the view carrying this
 * listener is clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class HideDialogClickListener implements View.OnClickListener {
    private final CenteredProgressDialog dialog;

    public HideDialogClickListener(IMMessageMoreBtnBar bar, CenteredProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
