/*
 * Runs when an animation on FiveMinFragment's secondary view ends. It reads the view's current
 * left, top, width and height, clears its animation and lays the view out again at exactly those
 * bounds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SecondaryViewResetListener extends AnimatorListenerAdapter {
    private FiveMinFragment owner;

    SecondaryViewResetListener(FiveMinFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int left = owner.secondaryView.getLeft();
        int top = owner.secondaryView.getTop();
        int width = owner.secondaryView.getWidth();
        int height = owner.secondaryView.getHeight();

        owner.secondaryView.clearAnimation();
        owner.secondaryView.layout(left, top, left + width, top + height);
    }
}
