/*
 * Shows a given view as the content of a dialog styled with CustomProgressDialog, centred on
 * screen with wrap-content width and not cancelled by touches outside it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralreno.yiwen_expert.R;

public final class CenteredProgressDialog extends Dialog {

    private Window window;

    public CenteredProgressDialog(Context context, int theme) {
        super(context, R.style.CustomProgressDialog);
    }

    public final void showCentered(final View view, int x, int y, int z, boolean flag) {
        // A view that already has a parent is skipped entirely, since setContentView would throw
        // for it.
        if (view.getParent() == null) {
            this.setContentView(view);
            window = this.getWindow();
            final WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            // The attributes are written back after the width change so the window applies them
            // before show.
            window.setAttributes(localLayoutParams);
            this.setCanceledOnTouchOutside(false);
            this.show();
        }
    }
}
