/*
 * Logs the user out by clearing temporary data, login state, user cache and the current and last
 * accounts, then closes the progress dialog and opens the login screen.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;

/**
 * 注销任务
 * 
 */
public final class LogoutTask2 implements Runnable {
	private final android.app.ProgressDialog dialog;
	private final Context context;

	public LogoutTask2(android.app.ProgressDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void run() {
		// The clearing steps run in order; an exception skips the remaining steps and is only
		// logged, and the finally block still runs.
		try {
			StringUtils2.clearTempData();
			MyApplication.getInstance().settings.setLoginState("0");
			StringUtils2.clearLoginState();
			StringUtils2.clearUserCache();

			AccountData.getInstance().clearCurrAcc();
			AccountData.getInstance().clearLastAcc();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		} finally {
			// The login screen opens only when a dialog was given; with a null dialog the task
			// just clears data.
			if (dialog != null) {
				dialog.dismiss();
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}
	}
}
