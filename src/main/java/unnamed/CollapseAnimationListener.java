/*
 * Does the first half of the expand toggle. When the out-animation on the text layout ends, it
 * hides that layout and starts the bar's in-animation on the secondary layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

final class CollapseAnimationListener implements
		Animation.AnimationListener {
	private ToggleExpandClickListener owner;
	CollapseAnimationListener(ToggleExpandClickListener listener){
		owner = listener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bar.textLayout.setVisibility(View.GONE);
		owner.bar.secondaryLayout.startAnimation(IMMessageInputBar.getInAnimation(owner.bar));
	}

	/**
	 * Only the end event matters here, so repeat and start do nothing.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
	
}
