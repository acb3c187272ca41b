/*
 * When the animation set it is registered on ends, reads the second circle's current bounds, calls
 * clearAnimation and lays it out again at those same bounds. The translationY left by the
 * ObjectAnimator is a separate property and stays.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SecondCircleEndListener extends AnimatorListenerAdapter {

    private RateCirclesFragment fragment;

    SecondCircleEndListener(RateCirclesFragment f) {
        fragment = f;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Reads secondCircle directly, which is why that field is package-private.
        int left = fragment.secondCircle.getLeft();
        int top = fragment.secondCircle.getTop();
        int width = fragment.secondCircle.getWidth();
        int height = fragment.secondCircle.getHeight();
        fragment.secondCircle.clearAnimation();
        fragment.secondCircle.layout(left, top, left + width, top + height);
    }

}
