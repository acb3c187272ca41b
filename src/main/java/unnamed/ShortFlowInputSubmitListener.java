package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

/**
 * Cancel button of the input dialog: it only closes the dialog, as the other dialogs' cancel
 * buttons do; sending is ShortFlowInputConfirmListener's.
 */
public final class ShortFlowInputSubmitListener
  implements View.OnClickListener
{
  private ShortFlowTabDetailActivity activity;
  private final EditText input;
  private final CenteredProgressDialog dialog;
  
  public ShortFlowInputSubmitListener(ShortFlowTabDetailActivity activity, EditText input, CenteredProgressDialog dialog)
  {
    this.activity = activity;
    this.input = input;
    this.dialog = dialog;
  }

  
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
