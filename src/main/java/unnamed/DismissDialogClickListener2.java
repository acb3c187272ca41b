/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;

public final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
   public DismissDialogClickListener2(ShortFlowEditAcitvity activity) {}

   @Override
   public final void onClick(DialogInterface arg0, int which) {
      arg0.dismiss();
   }
}
