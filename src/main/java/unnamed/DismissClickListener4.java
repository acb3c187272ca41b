/*
 * Click listener whose only effect is to dismiss the progress dialog passed to its constructor.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class DismissClickListener4 implements View.OnClickListener
{
	private final CenteredProgressDialog dialog;

	public DismissClickListener4(IMMessageMoreBtnBar moreBar, CenteredProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		dialog.dismiss();
	}
	
}
