/*
 * Routes taps on album list items: a cell whose view tag holds a path opens that image in
 * AlbumItemAty, and any other cell launches CameraAty.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.camera.AlbumAty;
import com.ralreno.camera.AlbumItemAty;
import com.ralreno.camera.CameraAty;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	private AlbumAty activity;

	public AlbumItemClickListener(AlbumAty aty) {
		this.activity = aty;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null view has no tag to read, so the tap is dropped.
		if (view == null) {
			return;
		}
		// The tag counts as a path unless StringUtils2.isNullOrEmpty reports its text as empty.
		if (view.getTag() != null && !StringUtils2.isNullOrEmpty(view.getTag().toString())) {
			Intent intent = new Intent(activity, AlbumItemAty.class);
			intent.putExtra("path", view.getTag().toString());
			activity.startActivity(intent);
		} else {
			// Untagged cells start the camera for a result, and AlbumAty must match request code
			// 200102 in its result callback to receive it.
			Intent intent = new Intent(activity, CameraAty.class);
			activity.startActivityForResult(intent, 200102);
		}
	}
}
