/*
 * Background logout step for LoginActivity. It stops the background connection, clears the current
 * account when accountData is present, and wipes the user cache, temp data and login state.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.ralreno.oncon.activity.LoginActivity;

public final class LogoutCleanupTask implements Runnable {
	private final LoginActivity activity;

	public LogoutCleanupTask(LoginActivity.ActivityHandler handler, LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void run() {
		try {
			StringUtils2.stopBackgroundConnection();
			if(activity.accountData != null) {
				activity.accountData.clearCurrAcc();
			}

			StringUtils2.clearUserCache();
			StringUtils2.clearTempData();
			StringUtils2.clearLoginState();
		} catch(Exception exception) {
			Log.e("com.ralreno.yiwen_expert", exception.getMessage(), exception);
			return;
		}
		finally {
			activity.dismissProgress();
			Intent intent = new Intent();
			intent.setAction("com.exit.app");
			activity.sendBroadcast(intent);
		}
	}
}
