/*
 * Dialog button listener that first closes its dialog and then places the text given at
 * construction on the system clipboard. It uses the android.text ClipboardManager obtained from
 * the activity's clipboard service, so it works with plain text only.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowCopyDialogListener implements DialogInterface.OnClickListener {
    private ShortFlowTabDetailActivity activity;
    private final String text;

    public ShortFlowCopyDialogListener(final ShortFlowTabDetailActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }
}
