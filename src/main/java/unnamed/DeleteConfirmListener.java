/*
 * Confirm-button handler of the delete dialog in the picture preview. It removes the current
 * picture from the shared PreviewImageList and from the activity's image list. It then moves the
 * current position back if needed, and either finishes the activity or asks it to refresh.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private Fc_PicPreviewOrDeleteActivity activity;
	
	public DeleteConfirmListener(Fc_PicPreviewOrDeleteActivity handler) {
		activity = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With no page views there is nothing to delete, so the screen just closes.
		if (Fc_PicPreviewOrDeleteActivity.getPageViews(activity).size() == 0) {
			activity.finish();
		} else {
			// 删除当前图片
			ImageItem item = ((Fc_LocalImageView) Fc_PicPreviewOrDeleteActivity.getPageViews(activity).get(Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity))).currentImage;
			if (item != null) {
				for (int i = 0; i < PreviewImageList.images.size(); i++) {
					// Matches on imagePath and removes only the first match; null entries are
					// skipped.
					if (PreviewImageList.images.get(i) != null && PreviewImageList.images.get(i).imagePath.equals(item.imagePath)) {
						PreviewImageList.images.remove(i);
						break;
					}
				}
				Fc_PicPreviewOrDeleteActivity.getImageList(activity).remove(item);
				//清空当前视图中的view
				Fc_PicPreviewOrDeleteActivity.getViewPager(activity).removeAllViews();
			}
			
			//新的位置
			Fc_PicPreviewOrDeleteActivity.setCurrentPosition(activity,
					Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity) == Fc_PicPreviewOrDeleteActivity.getPageViews(activity).size() ? Fc_PicPreviewOrDeleteActivity
					.getCurrentPosition(activity) - 1 : Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity));
			// pageViews is not rebuilt here, so the earlier check compares against the old page
			// count. This check uses the shrunk image list: with 3 pictures at position 2,
			// deleting leaves size 2, so the position becomes 1.
			if (Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity) == Fc_PicPreviewOrDeleteActivity.getImageList(activity).size()) {
				Fc_PicPreviewOrDeleteActivity.setCurrentPosition(activity, Fc_PicPreviewOrDeleteActivity.getCurrentPosition(activity) - 1);
			}
			
			if (Fc_PicPreviewOrDeleteActivity.getImageList(activity) != null
					&& Fc_PicPreviewOrDeleteActivity.getImageList(activity).size() <= 0) {
				activity.finish();
			} else {
				//删除数据后，刷新所选数据
				activity.uiHandler.post(activity.updateRunnable);
				// The runnable is posted first, and message 2 is queued after it on the same
				// handler.
				activity.uiHandler.sendEmptyMessage(2);
			}
		}
	}

}
