/*
 * Click handler for a dialog: it dismisses the dialog, calls IMConnErrReceiver.resetDialogShown
 * with false, then sends empty message 1 through a handler built for the stored receiver.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.data.IMConnErrReceiver;

public final class ConnErrRetryListener implements DialogInterface.OnClickListener {
    private IMConnErrReceiver receiver;

    public ConnErrRetryListener(IMConnErrReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        IMConnErrReceiver.resetDialogShown(false);
        IMConnErrReceiver.newHandler(this.receiver).sendEmptyMessage(1);
    }
}
