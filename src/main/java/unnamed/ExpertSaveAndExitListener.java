/*
 * Dialog button handler that saves the selected keys, joined with ";", through
 * StringUtils2.saveSelectedKeys. It then clears the shared SelectionManager and finishes the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.SelectExpertActivity;

public final class ExpertSaveAndExitListener implements DialogInterface.OnClickListener{
	private SelectExpertActivity activity;
	public ExpertSaveAndExitListener(SelectExpertActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		StringUtils2.saveSelectedKeys(activity, SelectExpertActivity.joinSelectedKeys(activity,";"), "");
		// The singleton outlives this activity, so it is cleared here to keep this selection out
		// of later screens.
		SelectionManager.getInstance().reset();
		activity.finish();
	}
}
