/*
 * Dialog button listener whose sole action is to dismiss the dialog whose button was pressed,
 * whichever button id it is.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowDismissDialogListener implements DialogInterface.OnClickListener {
    public ShortFlowDismissDialogListener(final ShortFlowTabDetailActivity activity) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
