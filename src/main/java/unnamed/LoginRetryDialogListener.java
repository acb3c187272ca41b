/*
 * Dialog button handler that closes the dialog and then sends message 7 to LoginActivity's
 * handler, so the follow-up work runs through the handler instead of inside this click callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.ralreno.oncon.activity.LoginActivity;

public final class LoginRetryDialogListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    public LoginRetryDialogListener(LoginActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        Message message = Message.obtain();
        message.what = 7;
        this.activity.handler.sendMessage(message);
    }
}
