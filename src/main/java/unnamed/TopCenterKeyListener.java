/*
 * Key listener on the top center popup view that dismisses the popup when the back key is
 * reported.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class TopCenterKeyListener implements View.OnKeyListener {
    private TopCenterPopWindow owner;

    TopCenterKeyListener(TopCenterPopWindow owner) {
        this.owner = owner;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            owner.popupWindow.dismiss();
        default:
            break;
        }
        // Every key, back included, is reported as unconsumed, so other handlers still receive it.
        return false;
    }
}
