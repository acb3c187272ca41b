/*
 * Handles the positive button of the copy-text dialog: it closes the dialog and copies the popup's
 * scanned text to the clipboard.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.ClipboardManager;

final class CopyTextConfirmListener
      implements DialogInterface.OnClickListener {

   private ScanLongClickListener owner;
   
   CopyTextConfirmListener(ScanLongClickListener parent) {
      this.owner = parent;
   }
   
   public final void onClick(DialogInterface di, int which) {
      di.dismiss();
      
      ClipboardManager clipboard = (ClipboardManager)this.owner.popup.context.getSystemService("clipboard");
      // A null text is copied as an empty string.
      clipboard.setText(StringUtils2.nullToEmpty(this.owner.popup.text));
   }
}
