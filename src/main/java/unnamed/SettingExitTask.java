/*
 * Exits the app by stopping the background connection, clearing the current account, the login
 * state and the user cache, then calling exitApp. The finally block always hides the progress
 * dialog and broadcasts "com.exit.app". Unlike SettingLogoutTask, it leaves the last account in
 * place.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.ralreno.oncon.activity.SettingActivity;
import com.ralreno.oncon.data.AccountData;

public final class SettingExitTask
implements Runnable
{
final private SettingActivity activity;

public SettingExitTask(SettingActivity.SettingHandler paramSettingHandler,SettingActivity paramSettingActivity)
{
this.activity = paramSettingActivity;
}

@Override
public final void run()
{
try
{	
	StringUtils2.stopBackgroundConnection();
	AccountData.getInstance().clearCurrAcc();
	StringUtils2.clearLoginState();
	StringUtils2.clearUserCache();
	StringUtils2.exitApp();
}
catch (Exception ex)
{
	// An exception skips the remaining steps but is only logged, and the finally block still runs.
	Log.e("com.ralreno.yiwen_expert", ex.getMessage(), ex);
}finally
{
	this.activity.dismissProgress();
	Intent intent = new Intent();
	intent.setAction("com.exit.app");
	this.activity.sendBroadcast(intent);
}
}
}
