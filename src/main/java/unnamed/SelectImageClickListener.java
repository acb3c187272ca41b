/*
 * Handles the image-picking entry of the question screen's action sheet: it closes the sheet,
 * records the asking view, resets the shared selection in PreviewImageList, and opens the image
 * selector for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;
import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;

public final class SelectImageClickListener implements View.OnClickListener {
	private final String viewName;
	private RaiseQuestionAcitvity activity;
	
	public SelectImageClickListener(RaiseQuestionAcitvity activity, String viewName) {
		this.activity = activity;
		this.viewName = viewName;
	}
	
	@Override
	public final void onClick(View v) {
		RaiseQuestionAcitvity.getActionSheet(activity).dismiss();
		activity.getIntent().putExtra("fromViewName", viewName);
        // The static selection is cleared before opening, so picks from an earlier session do not
        // carry into this one.
        PreviewImageList.selectedImages.clear();
        PreviewImageList.selectedPaths.clear();
        PreviewImageList.currentSource="";
        Intent intent = new Intent(activity, FriendCicleSelectImageActivity.class);
        // These extras ask the selector for one image, passed as int 1 and as string "1", on the
        // btn_im_image channel; the result returns with request code 200100.
        intent.putExtra("need_select", 1);
        intent.putExtra("show_limit_num", "1");
        intent.putExtra("channel", "btn_im_image");
        activity.startActivityForResult(intent, 200100);
	}
	
}
