/*
 * Click handler that starts group creation. With nothing selected it only shows a toast; otherwise
 * it shows a progress dialog and runs CreateGroupTask on a new thread.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.yiwen_expert.R;

public final class FindExpertClickListener implements View.OnClickListener {
	/**
	 * This field is package-visible so that CreateGroupTask can reach the activity.
	 */
	FindExpertActivity activity;

	public FindExpertClickListener(FindExpertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		if (SelectionManager.getInstance().count() == 0) {
			activity.showToast(R.string.message_minselect_people);
		} else {
			activity.showProgress(R.string.createing, true);
			new Thread(new CreateGroupTask(this)).start();
		}
	}
}
