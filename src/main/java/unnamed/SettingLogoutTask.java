/*
 * Logs the user out by stopping the background connection, setting the login status to "0" and
 * clearing the login state, the user cache and both the current and last account. It then releases
 * the ImManager instance. The finally block always hides the progress dialog and opens the login
 * screen, even after a failure.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.ralreno.oncon.activity.SettingActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;

public final class SettingLogoutTask
implements Runnable
{
final private SettingActivity activity;

public SettingLogoutTask(SettingActivity.SettingHandler paramSettingHandler,SettingActivity paramSettingActivity)
{
this.activity = paramSettingActivity;
}

@Override
public final void run()
{
try
{
	StringUtils2.stopBackgroundConnection();
	MyApplication.getInstance().settings.setLoginStatus("0");
	StringUtils2.clearLoginState();
	StringUtils2.clearUserCache();
	AccountData.getInstance().clearCurrAcc();
	AccountData.getInstance().clearLastAcc();
	ImManager.releaseInstance();
	
}catch (Exception ex)
{
	// A failure skips the remaining clear-up steps, but the login screen is still opened below.
	Log.e("com.ralreno.yiwen_expert", ex.getMessage(), ex);
}finally
{
	this.activity.dismissProgress();
	Intent intent = StringUtils2.getLoginIntent(this.activity);
	this.activity.startActivity(intent);
}
}
}
