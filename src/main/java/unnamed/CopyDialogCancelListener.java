/*
 * Handles the negative button of the copy-text dialog from ScanLongClickListener by dismissing the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyDialogCancelListener
      implements DialogInterface.OnClickListener {

   CopyDialogCancelListener(ScanLongClickListener owner) {
      
   }
   
   public final void onClick(DialogInterface di, int which) {
      di.dismiss();
   }
}
