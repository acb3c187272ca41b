/*
 * A dialog button listener that only dismisses the dialog; the activity passed to the constructor
 * is neither stored nor used.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;

public final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  public DismissDialogListener2(Fc_PicPreviewOrSelectActivity paramFc_PicPreviewOrSelectActivity) {}
  
  public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
  {
    paramAnonymousDialogInterface.dismiss();
  }
}
