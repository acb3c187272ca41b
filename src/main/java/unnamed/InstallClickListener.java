/*
 * Dialog button handler for the about screen's update prompt: it dismisses the dialog first, then
 * asks the activity's update info to install the given file.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.AboutActivity;

import java.io.File;

public final class InstallClickListener implements android.content.DialogInterface.OnClickListener {

    private AboutActivity context;
    private final File file;

    public InstallClickListener(AboutActivity activity, File file2) {
        context = activity;
        file = file2;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        com.ralreno.oncon.activity.AboutActivity.getUpdateInfo(context).install(file);
    }
}
