/*
 * Closes the collection popup when a touch is released above the top of its popmenu panel, and
 * consumes every touch on the content view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralreno.yiwen_expert.R;

final class CollectionTouchListener implements View.OnTouchListener {
    private CollectionPopupMenu popup;

    CollectionTouchListener(CollectionPopupMenu popup) {
        this.popup = popup;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.popmenu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // True is returned for down, move and up alike, so the content view never passes these
        // events on.
        return true;
    }
}
