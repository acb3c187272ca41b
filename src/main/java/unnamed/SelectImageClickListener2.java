/*
 * Click handler that closes the edit screen's popup, stores the calling view's name as
 * fromViewName in the activity's intent, and opens the image picker for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;

public final class SelectImageClickListener2 implements View.OnClickListener {
   private final String viewName;
   private ShortFlowEditAcitvity activity;
   
   public SelectImageClickListener2(ShortFlowEditAcitvity activity, String view) {
      this.activity = activity;
      this.viewName = view;
   }
   
   @Override
   public final void onClick(View v) {
      ShortFlowEditAcitvity.getPopupWindow(activity).dismiss();
      activity.getIntent().putExtra("fromViewName", viewName);
      // The static picker state in PreviewImageList is reset first, so images picked earlier are
      // not carried into this pick.
      PreviewImageList.selectedImages.clear();
      PreviewImageList.selectedPaths.clear();
      PreviewImageList.currentSource = "";
      Intent intent = new Intent(activity, FriendCicleSelectImageActivity.class);
      // These extras put the picker in selection mode with a limit of one image; show_limit_num is
      // passed as a string, not an int.
      intent.putExtra("need_select", 1);
      intent.putExtra("show_limit_num", "1");
      intent.putExtra("channel", "btn_im_image");
      activity.startActivityForResult(intent, 200100);
   }
}
