/*
 * Touch listener on the popup's root view that compares where a touch is released with the top and
 * bottom of the content view found by id.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch released above or below the selection popup's content cancels the selection.
 */
final class SelectionOutsideTouchListener implements View.OnTouchListener {
    private final SelectionPopup popup;
    private final SelectionPopup.SelectionCancelCallback callback;

    SelectionOutsideTouchListener(SelectionPopup popup, SelectionPopup.SelectionCancelCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(com.ralreno.yiwen_expert.R.id.pop_layout);
        int y = (int) event.getY();
        // Only height is checked: with content from y 200 to 600, a release at 150 or 650 cancels
        // and one at 300 does not; a missing content view cancels nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && content != null
                && (y < content.getTop() || y > content.getBottom())) {
            popup.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }
        // Every touch is consumed, whether or not it closed the popup.
        return true;
    }
}
