/*
 * Dismisses the scan result popup on Back. ScanResultPopup installs it last, so it replaces
 * ScanBackKeyListener on the content view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class ScanKeyDismissListener
   implements View.OnKeyListener {

   private ScanResultPopup popup;

   ScanKeyDismissListener(ScanResultPopup target) {
      popup = target;
   }
   
   public final boolean onKey(View v, int keyCode, KeyEvent event)
   {
      switch (keyCode)
      {
      case KeyEvent.KEYCODE_BACK:
         this.popup.dismiss();
      }
      // Returning false leaves the key event unconsumed.
      return false;
   }
}
