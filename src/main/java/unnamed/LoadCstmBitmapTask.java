/*
 * Looks up the "pulldown" custom resource path for the bound phone number and the current
 * language. It then posts ApplyCstmBitmapTask to the UI thread with that path, or a NoOpRunnable
 * when the path is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.TerminalCstmHelper;

public final class LoadCstmBitmapTask implements Runnable {

	final IMListActivity activity;
	
	public LoadCstmBitmapTask(IMListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		TerminalCstmHelper helper = TerminalCstmHelper
				.getInstance(AccountData.getInstance().getBindphonenumber());
		// When there is no helper for the number, nothing is posted at all.
		if (helper != null) {
			final String path = helper.findCstmInfoByKey("pulldown",
					BaseActivity.getLanguageCode());
			if (!TextUtils.isEmpty(path)) {
				activity.runOnUiThread(new ApplyCstmBitmapTask(this, path));
			} else {
				this.activity.runOnUiThread(new NoOpRunnable(this));
			}
		}
	}
	
}
