/*
 * Dismisses the top center popup on the first touch event of any kind reaching its view, wherever
 * it lands, and consumes the event by returning true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralreno.yiwen_expert.R;

final class TopCenterTouchListener implements View.OnTouchListener {
    private TopCenterPopWindow owner;

    TopCenterTouchListener(TopCenterPopWindow owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        owner.popView.findViewById(R.id.pop_layout).getBottom();
        owner.popView.findViewById(R.id.pop_layout).getTop();
        event.getY();

        owner.popupWindow.dismiss();

        return true;
    }
}
