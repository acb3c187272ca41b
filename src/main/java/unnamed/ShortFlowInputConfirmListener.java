/*
 * Confirm button of a text-input dialog on the short-flow detail screen. It passes the typed text
 * and the current item's sid to withdrawRequest, then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowInputConfirmListener implements View.OnClickListener
{
    private ShortFlowTabDetailActivity activity;
    private final EditText input;
    private final CenteredProgressDialog dialog;

    public ShortFlowInputConfirmListener(ShortFlowTabDetailActivity paramShortFlowTabDetailActivity, EditText paramEditText, CenteredProgressDialog paramActionDialog) {
        activity = paramShortFlowTabDetailActivity;
        input = paramEditText;
        dialog = paramActionDialog;
    }

    public final void onClick(View paramView)
    {
        // The text is passed as typed, even when empty, because no check is made here.
        String str = input.getText().toString();
        ShortFlowTabDetailActivity.withdrawRequest(activity, ShortFlowTabDetailActivity.getSpInfo(activity).sid, str);
        dialog.dismiss();
    }
}
