/*
 * Ends the expand toggle. When the in-animation started by CollapseAnimationListener finishes, it
 * makes the secondary layout visible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class RevealAnimationListener implements
		Animation.AnimationListener {
	private ToggleExpandClickListener owner;
	RevealAnimationListener(ToggleExpandClickListener listener){
		owner = listener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bar.secondaryLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
	
}
