/*
 * Dialog choice handler for the profile screen. Index 0 calls callUpdateUserInfo with "1" and any
 * other index with "2", both with an empty second value.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.SelfInfoActivity;

public final class SelfInfoChoiceListener implements DialogInterface.OnClickListener
{
  private SelfInfoActivity activity;
  
  public SelfInfoChoiceListener(SelfInfoActivity paramSelfInfoActivity)
  {
    this.activity = paramSelfInfoActivity;
  }

  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0) {
      SelfInfoActivity.callUpdateUserInfo(this.activity, "1", "");
      return;
    }
    SelfInfoActivity.callUpdateUserInfo(this.activity, "2", "");
  }
}
