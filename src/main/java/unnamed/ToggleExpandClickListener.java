/*
 * Switches the input bar from the text layout to the secondary layout. It animates the text layout
 * out and hides the face panel, the more panel and the keyboard. CollapseAnimationListener and
 * then RevealAnimationListener complete the swap.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

public final class ToggleExpandClickListener implements View.OnClickListener
{
	IMMessageInputBar bar;
	public ToggleExpandClickListener(IMMessageInputBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void onClick(View paramView) {
		// The same two animation objects serve the collapse toggle, so their listeners are
		// replaced on each click before the out-animation starts.
		IMMessageInputBar.getOutAnimation(bar).setAnimationListener(new CollapseAnimationListener(this));
		IMMessageInputBar.getInAnimation(bar).setAnimationListener(new RevealAnimationListener(this));
		bar.textLayout.startAnimation(IMMessageInputBar.getOutAnimation(bar));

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
