/*
 * Dismisses the given CenteredProgressDialog when the view this listener is set on is clicked. The
 * activity argument is accepted but not stored.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class DismissOnClickListener2 implements View.OnClickListener
{
    private final CenteredProgressDialog dialog;
    
    public DismissOnClickListener2(IMGroupMessageListActivity activity, CenteredProgressDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
