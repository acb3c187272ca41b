/*
 * Acts as a cancel handler for either a plain View or a dialog button. The View path dismisses the
 * owner when it is a Dialog, while the dialog-button path does nothing, since an AlertDialog
 * button closes its dialog after the listener returns.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 日期选择取消
 *
 */
public final class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private final Object owner;

    public CancelClickListener(Object owner) {
        this.owner = owner;
    }

    /**
     * A cancel button closes the dialog that owns it.
     */
    @Override
    public final void onClick(View v) {
        // Any other owner is ignored here.
        if (owner instanceof Dialog) {
            ((Dialog) owner).dismiss();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
