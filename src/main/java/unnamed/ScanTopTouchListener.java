/*
 * Dismisses the scan popup when a touch lifts above the top of pop_layout; this is the touch
 * listener the popup keeps.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralreno.yiwen_expert.R;

final class ScanTopTouchListener
   implements View.OnTouchListener {
   
   private ScanResultPopup popup;

   ScanTopTouchListener(ScanResultPopup target) {
      popup = target;
   }

   public boolean onTouch(View v, MotionEvent event)
   {
      int top =
            this.popup.contentView.findViewById(R.id.pop_layout).getTop();
      int eventY = (int)event.getY();
      
      if (event.getAction() == MotionEvent.ACTION_UP)
         if (eventY < top)
            this.popup.dismiss();
      
      // Every touch is consumed, including touches inside the layout.
      return true;
   }
}
