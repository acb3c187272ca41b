/*
 * Dismisses a ConfigInfoPopup when the Back key reaches the view this listener is attached to.
 * Before dismissing, it notifies an optional preview callback through onPreviewDone.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyDismissListener
       implements View.OnKeyListener {

   private final QuestionPopupWindow.PreviewCallback callback;
   private ConfigInfoPopup popup;

   BackKeyDismissListener(ConfigInfoPopup target,
         QuestionPopupWindow.PreviewCallback listener)
   {
      popup = target;
      callback = listener;
   }
   
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      
      switch (keyCode) {
      
         case KeyEvent.KEYCODE_BACK:
            
            // The callback may be null; when set, it runs before the popup is dismissed.
            if (this.callback != null) {
               this.callback.onPreviewDone();
            }
            
            popup.dismiss();
            
            break;
            
         default:
            break;
      }
      
      // Returning false leaves the key event unconsumed, so other key handling still sees it.
      return false;
   }
}
