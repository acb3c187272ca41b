/*
 * Switches the input bar from the secondary layout back to the text layout. It animates the
 * secondary layout out and hides the face panel, the more panel and the keyboard.
 * CollapseAnimationListener2 and then RevealAnimationListener2 complete the swap.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

public final class ToggleCollapseClickListener implements View.OnClickListener
{
	IMMessageInputBar bar;
	public ToggleCollapseClickListener(IMMessageInputBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void onClick(View paramView) {
		// The bar's out and in animations are also used by the expand toggle, so both listeners
		// are set again on every click before the animation starts.
		IMMessageInputBar.getOutAnimation(bar).setAnimationListener(new CollapseAnimationListener2(this));
		IMMessageInputBar.getInAnimation(bar).setAnimationListener(new RevealAnimationListener2(this));
		bar.secondaryLayout.startAnimation(IMMessageInputBar.getOutAnimation(bar));

		// 如果面部按钮和多媒体区域可见,将这些区域隐藏
		if (bar.faceBar.getVisibility() == View.VISIBLE) {
			bar.faceBar.setVisibility(View.GONE);
		}
		if (bar.moreBar.getVisibility() == View.VISIBLE) {
			bar.moreBar.setVisibility(View.GONE);
		}
		bar.hideKeyboard();
	}
}
