/*
 * On any touch, hides the soft keyboard and the input bar's face and more panels. It then returns
 * false, so the touched view still handles the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

public final class HideBarsOnTouchListener implements View.OnTouchListener
{

	private IMMessageInputBar inputBar;

	public HideBarsOnTouchListener(IMMessageInputBar inputBar)
	{
		this.inputBar = inputBar;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		inputBar.hideKeyboard();
		inputBar.faceBar.setVisibility(View.GONE);
		inputBar.moreBar.setVisibility(View.GONE);
		return false;
	}

}
