/*
 * Dismisses the scan popup when a touch lifts above or below the pop_layout area. ScanResultPopup
 * later replaces it with ScanTopTouchListener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralreno.yiwen_expert.R;

final class ScanOutsideTouchListener
      implements View.OnTouchListener {
   
   private ScanResultPopup popup;
   
   ScanOutsideTouchListener(ScanResultPopup target)
   {
      popup = target;
   }
   
  public final boolean onTouch(View v, MotionEvent event)
  {
    int bottom =
          this.popup.contentView.findViewById(R.id.pop_layout).getBottom();
    int top =
          this.popup.contentView.findViewById(R.id.pop_layout).getTop();
    
    int eventY = (int)event.getY();
    if (event.getAction() == MotionEvent.ACTION_UP) {
       // Example: with pop_layout at top 200 and bottom 800, a release at y=150 or y=900 dismisses
       // the popup, while y=500 does not.
       if ((eventY < top) || (eventY > bottom)) {
          this.popup.dismiss();
       }
    }
    
    // Every touch is consumed.
    return true;
  }
}
