/*
 * Click handler that closes the edit screen's popup, stores the calling view's name as
 * fromViewName in the activity's own intent, and opens the album screen for a result. The name is
 * kept on that intent, so it can still be read when the result comes back.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.camera.AlbumAty;
import com.ralreno.oncon.activity.ShortFlowEditAcitvity;

public final class OpenAlbumClickListener implements View.OnClickListener {
   private final String viewName;
   private ShortFlowEditAcitvity activity;
   
   public OpenAlbumClickListener(ShortFlowEditAcitvity activity, String view) {
      this.activity = activity;
      this.viewName = view;
   }
   
   @Override
   public final void onClick(View v) {
      ShortFlowEditAcitvity.getPopupWindow(activity).dismiss();
      activity.getIntent().putExtra("fromViewName", viewName);
      Intent intent = new Intent(activity, AlbumAty.class);
      activity.startActivityForResult(intent, 200102);
   }
}
