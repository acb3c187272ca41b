/*
 * Dismisses the question popup when a touch ends above or below its content, then calls
 * onPreviewDone.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch released above or below the question popup's content closes it and tells the callback.
 */
final class PopupTouchListener implements View.OnTouchListener {
    private final QuestionPopupWindow popup;
    private final QuestionPopupWindow.PreviewCallback callback;

    PopupTouchListener(QuestionPopupWindow popup, QuestionPopupWindow.PreviewCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(com.ralreno.yiwen_expert.R.id.pop_layout);
        // Y is relative to the touched view and is compared with the content's top and bottom; a
        // release to the left or right of the content does not close the popup.
        int y = (int) event.getY();
        // Without the content view, nothing is ever dismissed.
        if (event.getAction() == MotionEvent.ACTION_UP && content != null
                && (y < content.getTop() || y > content.getBottom())) {
            popup.dismiss();
            if (callback != null) {
                callback.onPreviewDone();
            }
        }
        // Returns true for every event, so the touched view's own touch handling never runs.
        return true;
    }
}
