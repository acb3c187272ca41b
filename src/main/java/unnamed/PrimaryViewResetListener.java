/*
 * Runs when an animation on FiveMinFragment's primary view ends. It reads the view's current left,
 * top, width and height, clears its animation and lays the view out again at exactly those bounds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PrimaryViewResetListener extends AnimatorListenerAdapter {
    private FiveMinFragment owner;

    PrimaryViewResetListener(FiveMinFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int left = owner.primaryView.getLeft();
        int top = owner.primaryView.getTop();
        int width = owner.primaryView.getWidth();
        int height = owner.primaryView.getHeight();

        owner.primaryView.clearAnimation();
        owner.primaryView.layout(left, top, left + width, top + height);
    }
}
