/*
 * Long-click listener that does nothing, so the long press is left to the view's default handling.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

// 长按不消费事件
public final class EmptyLongClickListener implements View.OnLongClickListener
{

	public EmptyLongClickListener(IMMessageInputBar inputBar){

	}

	@Override
	public final boolean onLongClick(View paramView)
	{
		return false;
	}

}
