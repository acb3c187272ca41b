/*
 * Posts SettingCloudNameTask onto the activity's UI thread so it can set the label, and can be
 * called from any thread.
 */
package unnamed;

import com.ralreno.oncon.activity.SettingActivity;

public final class SettingCloudNameUpdater implements Runnable
{
  final SettingActivity activity;
  
  public SettingCloudNameUpdater(SettingActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.runOnUiThread(new SettingCloudNameTask(this));
  }
}
