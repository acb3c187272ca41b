/*
 * Exit confirmation for the expert finder. It dismisses the dialog and saves the selected ids,
 * joined with ";", through StringUtils2.saveSelectedKeys. It then resets the shared
 * SelectionManager and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.FindExpertActivity;

public final class FindExpertExitListener implements DialogInterface.OnClickListener {
    private FindExpertActivity activity;

    public FindExpertExitListener(FindExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String temp = FindExpertActivity.joinSelectedIds(this.activity, ";");
        StringUtils2.saveSelectedKeys(this.activity, temp, "");
        SelectionManager.getInstance().reset();
        this.activity.finish();
    }
}
