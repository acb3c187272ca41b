/*
 * Dismisses the scan result popup on key code 4, which is the Back key, without consuming the
 * event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class ScanBackKeyListener
   implements View.OnKeyListener {

   private ScanResultPopup popup;

   ScanBackKeyListener(ScanResultPopup target) {
      popup = target;
   }
   
   public boolean onKey(View v, int keyCode, KeyEvent event)
   {
      switch (keyCode)
      {
      case 4:
         this.popup.dismiss();
         break;
      }
      // Returning false lets other key handling still see the event.
      return false;
   }
}
