/*
 * Key listener for the selection popup: on back it closes the popup and, if a cancel callback was
 * given, tells it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key cancels the selection popup.
 */
final class SelectionBackKeyListener implements View.OnKeyListener {
    private final SelectionPopup popup;
    private final SelectionPopup.SelectionCancelCallback callback;

    SelectionBackKeyListener(SelectionPopup popup, SelectionPopup.SelectionCancelCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key's release acts, so one press cancels once; other keys and the press itself
        // return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            popup.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        return false;
    }
}
