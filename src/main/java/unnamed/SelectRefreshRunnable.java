/*
 * Sets up the select-mode preview pager from the activity's image list and jumps to the current
 * position.
 */
package unnamed;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;

public final class SelectRefreshRunnable implements Runnable {
	
	private Fc_PicPreviewOrSelectActivity activity;
	
	public SelectRefreshRunnable(Fc_PicPreviewOrSelectActivity handler) {
		activity = handler;
	}

	@Override
	public final void run() {
		if (Fc_PicPreviewOrSelectActivity.getImageList(activity) == null
				|| Fc_PicPreviewOrSelectActivity.getImageList(activity).size() <= 0) {
			return;
		}
		//如果原来有相机
		if (Fc_PicPreviewOrSelectActivity.getImageList(activity).get(0) != null
				&& Fc_PicPreviewOrSelectActivity.getImageList(activity).get(0).isCamera) {
			// If a camera entry leads the list, it is removed and the position drops by one.
			// Position 3 becomes 2, so the pager still lands on the same picture.
			Fc_PicPreviewOrSelectActivity.setCurrentPosition(activity, Fc_PicPreviewOrSelectActivity.getCurrentPosition(activity) - 1);
			Fc_PicPreviewOrSelectActivity.getImageList(activity).remove(0);
		}
		
		// PreviewAdapter is an inner class of the activity, so it is created through that activity
		// instance.
		Fc_PicPreviewOrSelectActivity.getViewPager(activity).setAdapter(activity.new PreviewAdapter(Fc_PicPreviewOrSelectActivity.getImageList(activity)));
		
		Fc_PicPreviewOrSelectActivity.getViewPager(activity).setCurrentItem(Fc_PicPreviewOrSelectActivity.getCurrentPosition(activity));
		
	}

}
