/*
 * Closes the confirming dialog, then hands the file captured at construction to MoreActivity's
 * updater to install.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.MoreActivity;

import java.io.File;

public final class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    private MoreActivity activity;
    /**
     * Fixed for the lifetime of the listener, and whichButton is ignored, so the same file is
     * installed whichever button invoked this.
     */
    private final File file;

    public DeleteFileConfirmListener(MoreActivity activity1, File file1) {
        activity = activity1;
        file = file1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        MoreActivity.getUpdater(this.activity).install(this.file);
    }
}
