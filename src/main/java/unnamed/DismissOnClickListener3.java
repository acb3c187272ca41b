/*
 * Each click on the attached view dismisses the CenteredProgressDialog that was handed to the
 * constructor.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class DismissOnClickListener3 implements View.OnClickListener {
    private final CenteredProgressDialog dialog;

    public DismissOnClickListener3(IMMessageMoreBtnBar bar, CenteredProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
