/*
 * Handles the "from image" item of the picture popup that CollectionMenuClickListener builds: it
 * opens the gallery picker on the owning activity, passing 2, and then dismisses that popup.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.MyCollectionsActivity;

final class CollectionImageClickListener implements View.OnClickListener {
    private CollectionMenuClickListener parent;

    CollectionImageClickListener(CollectionMenuClickListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onClick(View view) {
        CameraLauncher.pickFromGallery(this.parent.activity, 2);
        MyCollectionsActivity.getSharePopup(this.parent.activity).dismiss();
    }
}
