/*
 * Dialog button handler for LoginActivity that only dismisses the dialog. The activity passed to
 * the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.LoginActivity;

public final class LoginDismissListener implements DialogInterface.OnClickListener {
    public LoginDismissListener(LoginActivity loginActivity) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
