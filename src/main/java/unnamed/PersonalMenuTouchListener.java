/*
 * Closes the personal menu when a touch is released above the top of its popmenu panel, and
 * consumes every touch reaching the content view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralreno.yiwen_expert.R;

final class PersonalMenuTouchListener implements View.OnTouchListener {
    private PersonalMoreMenu popup;

    PersonalMenuTouchListener(PersonalMoreMenu popup) {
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
        // True is returned for every action, so down and move events are consumed too.
        return true;
    }
}
