/*
 * Closes the question popup on the back key, then calls the callback's onPreviewDone if one was
 * given.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key closes the question popup and tells the callback.
 */
final class PopupKeyListener implements View.OnKeyListener {
    private final QuestionPopupWindow popup;
    private final QuestionPopupWindow.PreviewCallback callback;

    PopupKeyListener(QuestionPopupWindow popup, QuestionPopupWindow.PreviewCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release acts, so one press does not dismiss twice; the press itself returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            popup.dismiss();
            if (callback != null) {
                callback.onPreviewDone();
            }
            // Returning true consumes the release, so the back key is not handled a second time
            // elsewhere.
            return true;
        }
        return false;
    }
}
