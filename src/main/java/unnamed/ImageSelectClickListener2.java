/*
 * Runs when the image entry of the camera-image popup is tapped. It closes the bar's evaluation
 * popup and clears the shared static selection in PreviewImageList. It then starts
 * FriendCicleSelectImageActivity for a result with request code 200100. These steps repeat the
 * image case of MoreBarItemClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

final class ImageSelectClickListener2 implements View.OnClickListener {
    private MoreBarItemClickListener owner;

    ImageSelectClickListener2(MoreBarItemClickListener temp) {
        owner = temp;
    }

    @Override
    public final void onClick(View view) {
        IMMessageMoreBtnBar.getEvaluationPopup(MoreBarItemClickListener.getMoreBar(owner)).dismiss();

        // The image list and path list are cleared and the source is reset before the picker
        // opens, so it starts with no selection left from an earlier pick.
        PreviewImageList.images.clear();
        PreviewImageList.selectedPaths.clear();
        PreviewImageList.currentSource = "";
        Intent chooseIntent = new Intent(MoreBarItemClickListener.getMoreBar(owner).getContext(),
                FriendCicleSelectImageActivity.class);
        // The "channel" extra tells the picker which button opened it, with the same value that
        // the direct image item sends.
        chooseIntent.putExtra("channel", "btn_im_image");
        ((Activity) MoreBarItemClickListener.getMoreBar(owner).getContext()).startActivityForResult(chooseIntent,
                200100);
    }
}
