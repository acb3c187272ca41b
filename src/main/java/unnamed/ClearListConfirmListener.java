/*
 * Confirming the dialog shows a wait progress indicator and starts the activity's ClearCacheTask
 * with the argument "3".
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.yiwen_expert.R;

public final class ClearListConfirmListener implements
		DialogInterface.OnClickListener {
	private IMListActivity activity;

	public ClearListConfirmListener(IMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.activity.showProgress(R.string.wait, false);
		this.activity.new ClearCacheTask().execute("3");
	}
}
