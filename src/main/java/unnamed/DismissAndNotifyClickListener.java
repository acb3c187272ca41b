/*
 * Closes the given dialog and then calls the callback's onConfirm, in that order, so the callback
 * runs with the dialog already dismissed; action must be non-null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框并通知回调
 *
 */
public final class DismissAndNotifyClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogCallback action;

    /**
     * 构造
     */
    public DismissAndNotifyClickListener(Dialog dialog, DialogCallback action) {
        this.dialog = dialog;
        this.action = action;
    }

    /**
     * 点击事件
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        action.onConfirm();
    }
}
