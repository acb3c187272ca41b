/*
 * When the animation set it is registered on ends, reads the third circle's current bounds, calls
 * clearAnimation and lays it out again at those same bounds. The translationY left by the
 * ObjectAnimator is a separate property and stays.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ThirdCircleEndListener extends AnimatorListenerAdapter {
    
    private RateCirclesFragment fragment;
    
    ThirdCircleEndListener(RateCirclesFragment f) {
        fragment = f;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Reads thirdCircle directly, which is why that field in RateCirclesFragment is
        // package-private.
        int left = fragment.thirdCircle.getLeft();
        int top = fragment.thirdCircle.getTop();
        int width = fragment.thirdCircle.getWidth();
        int height = fragment.thirdCircle.getHeight();
        fragment.thirdCircle.clearAnimation();
        fragment.thirdCircle.layout(left, top, left + width, top + height);
    }
    
}
