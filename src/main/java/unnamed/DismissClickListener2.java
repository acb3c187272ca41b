/*
 * Dialog button handler for the version-check flow that only dismisses the dialog; the check task
 * passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.AboutActivity;

public final class DismissClickListener2 implements android.content.DialogInterface.OnClickListener {

    public DismissClickListener2(
            AboutActivity.CheckVersionTask checkversiontask) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
