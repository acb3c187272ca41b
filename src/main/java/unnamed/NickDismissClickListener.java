/*
 * Dialog button handler created from ModifyNickActivity's handler that only dismisses the dialog.
 * The handler given to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.ModifyNickActivity;

public final class NickDismissClickListener implements DialogInterface.OnClickListener {
    public NickDismissClickListener(ModifyNickActivity.ModifyNickHandler handler) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
