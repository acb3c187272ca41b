/*
 * Ends the collapse toggle. When the in-animation started by CollapseAnimationListener2 finishes,
 * it makes the text layout visible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class RevealAnimationListener2 implements
		Animation.AnimationListener {
	private ToggleCollapseClickListener owner;
	RevealAnimationListener2(ToggleCollapseClickListener listener){
		owner = listener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bar.textLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
	
}
