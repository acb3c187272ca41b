/*
 * Sets the settings screen's sync label from the customisation table of the bound phone number. It
 * shows the stored "appShortName" for the current language with the cloud suffix, or the default
 * cloud name when none is stored. It writes to a view, so SettingCloudNameUpdater runs it on the
 * UI thread.
 */
package unnamed;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.TerminalCstmHelper;
import com.ralreno.yiwen_expert.R;

final class SettingCloudNameTask implements Runnable
{
  private SettingCloudNameUpdater owner;
  
  SettingCloudNameTask(SettingCloudNameUpdater owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    TerminalCstmHelper localTerminalCstmHelper = TerminalCstmHelper.getInstance(AccountData.getInstance().getBindphonenumber());
    // Without a helper for this number the label is left unchanged.
    if (localTerminalCstmHelper == null) {
    	return;
    }
    
    String str = localTerminalCstmHelper.findCstmInfoByKey("appShortName", BaseActivity.getLanguageCode());
    if ((str == null) || ("".equals(str))) {
    	owner.activity.syncView.setText(MyApplication.getInstance().getString(R.string.yixin_cloud));
    }else{
    	owner.activity.syncView.setText(str + MyApplication.getInstance().getString(R.string.cloud));
    }
  }
}
