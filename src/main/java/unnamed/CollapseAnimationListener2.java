/*
 * Does the first half of the collapse toggle. When the out-animation on the secondary layout ends,
 * it hides that layout and starts the bar's in-animation on the text layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

final class CollapseAnimationListener2 implements
		Animation.AnimationListener {
	private ToggleCollapseClickListener owner;
	CollapseAnimationListener2(ToggleCollapseClickListener listener){
		owner = listener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bar.secondaryLayout.setVisibility(View.GONE);
		owner.bar.textLayout.startAnimation(IMMessageInputBar.getInAnimation(owner.bar));
	}

	/**
	 * Only the end event matters here, so repeat and start do nothing.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
	
}
