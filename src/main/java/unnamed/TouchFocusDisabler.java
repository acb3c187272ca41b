/*
 * While a finger is down on a view, makes it non-focusable and non-clickable. On release it
 * becomes focusable again but stays non-clickable. Returning false lets the view and its parents
 * still handle the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchFocusDisabler implements View.OnTouchListener {
    TouchFocusDisabler(QuestionListFragment.QuestionRateAdapter adapter) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setFocusable(false);
                v.setFocusableInTouchMode(false);
                v.setClickable(false);
                break;

            case MotionEvent.ACTION_UP:
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.setClickable(false);
                break;
        }

        return false;
    }
}
