/*
 * Handles the negative button of the dial confirmation by dismissing the dialog that
 * TelClickListener stored in the adapter's dialog field.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener
      implements DialogInterface.OnClickListener {

   private MemberListAdapter adapter;
   
   DialogCancelListener (MemberListAdapter innerAdapter)
   {
      this.adapter = innerAdapter;
   }
   
   public final void onClick(DialogInterface dialog, int which) {
      this.adapter.dialog.dismiss();
   }
}
