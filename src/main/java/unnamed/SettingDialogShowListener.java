/*
 * Handles a choice dialog on the settings screen. Index 0 opens the exit-account dialog and any
 * other index opens the exit dialog. Each is shown only when not already showing, so a repeated
 * tap cannot open it twice.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.SettingActivity;

public final class SettingDialogShowListener implements
DialogInterface.OnClickListener
{
  private SettingActivity activity;
  
  public SettingDialogShowListener(SettingActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
    {
      if (!this.activity.exitAccountDialog.isShowing()) {
    	  this.activity.exitAccountDialog.show();
      }
    }
    else if (!this.activity.exitDialog.isShowing()) {
    	this.activity.exitDialog.show();
    }
  }

}
