/*
 * Dialog button listener that only dismisses the dialog it is attached to; the activity it
 * receives is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.FindExpertActivity;

public final class FindExpertCancelListener implements DialogInterface.OnClickListener {
    public FindExpertCancelListener(FindExpertActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
