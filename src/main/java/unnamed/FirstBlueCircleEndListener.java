/*
 * Runs when the animation set it is registered on ends: reads the first circle's current layout
 * bounds, calls clearAnimation and lays the circle out again at exactly those bounds. The
 * translationY set by the ObjectAnimator is a separate view property, so neither step moves the
 * circle back.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FirstBlueCircleEndListener extends AnimatorListenerAdapter {
    
    private BlueRateCirclesFragment fragment;
    
    FirstBlueCircleEndListener(BlueRateCirclesFragment f) {
        fragment =  f;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        int left = fragment.firstCircle.getLeft();
        int top = fragment.firstCircle.getTop();
        int width = fragment.firstCircle.getWidth();
        int height = fragment.firstCircle.getHeight();
        fragment.firstCircle.clearAnimation();
        fragment.firstCircle.layout(left, top, left + width, top + height);
    }
    
}
