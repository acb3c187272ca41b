/*
 * Closes the given dialog on click and, unlike DismissAndNotifyClickListener, makes no callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框
 *
 */
public final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogCallback action;

    public DismissClickListener(Dialog dialog, DialogCallback action) {
        this.dialog = dialog;
        this.action = action;
    }

    /**
     * 点击事件
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
