package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

/**
 * Submit button of the input dialog; it does the same as ShortFlowInputConfirmListener.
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

  
  /**
   * Sends the typed text with the current sid, then dismisses the dialog.
   */
  public final void onClick(View paramView)
  {
    String str = this.input.getText().toString();
    ShortFlowTabDetailActivity.withdrawRequest(this.activity, ShortFlowTabDetailActivity.getSpInfo(this.activity).sid, str);
    this.dialog.dismiss();
  }
}
