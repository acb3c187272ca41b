/*
 * Dismisses the popup before calling onCancel, so the callback runs with the popup already closed;
 * a null callback only closes it.
 */
package unnamed;

import android.view.View;

/**
 * The selection popup's cancel button: closes it and cancels the selection.
 */
final class CancelClickListener6 implements View.OnClickListener {
    private final SelectionPopup popup;
    private final SelectionPopup.SelectionCancelCallback callback;

    CancelClickListener6(SelectionPopup popup, SelectionPopup.SelectionCancelCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
