/*
 * Applies an image filter when a list item is tapped. The item at the tapped position either
 * restores the original image from its file or starts a background filter task on the host
 * activity.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.ImageFilterActivity;

public final class FilterItemClickListener implements AdapterView.OnItemClickListener {
	private ImageFilterActivity activity;
	private final ImageFilterActivity.FilterList list;

	public FilterItemClickListener(ImageFilterActivity activity, ImageFilterActivity.FilterList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View v, int position, long id) {
		ImageFilterActivity.FilterItem item = list.get(position);
		// The entry with this fixed label undoes filtering: the bitmap is decoded again from the
		// stored image path, kept as the current bitmap and shown in the preview.
		if ("原图".equals(item.name)) {
			activity.currentBitmap = BitmapFactory.decodeFile(activity.imagePath);
			ImageFilterActivity.getPreviewView(activity).setImageBitmap(activity.currentBitmap);
		} else {
			ImageFilter filter = item.filter;
			ImageFilterActivity host = activity;
			ImageFilterActivity activityRef = activity;
			// FilterTask is an inner class, so it has to be created through the activity instance.
			host.new FilterTask(filter).execute(new Void[0]);
		}
	}
}
