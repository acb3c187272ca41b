/*
 * Settings dialog button handler that closes the dialog, then builds a new Message per click and
 * sends what 2 to the activity's handler, mirroring SettingFirstActionListener's 1.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.ralreno.oncon.activity.SettingActivity;

public final class SettingSecondActionListener implements DialogInterface.OnClickListener
	{
	  private SettingActivity activity;
	  
	  public SettingSecondActionListener(SettingActivity paramSettingActivity)
	  {
	    this.activity = paramSettingActivity;
	  }
	   
	  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	  {
	    paramDialogInterface.dismiss();
	    Message msg = new Message();
	    msg.what = 2;
	    SettingActivity.getHandler(activity).sendMessage(msg);
	  }
}
