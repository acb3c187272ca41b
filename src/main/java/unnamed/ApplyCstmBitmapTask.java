/*
 * Looks up a cached custom bitmap by path and, when one is found, sets it as the list view's
 * avatar. LoadCstmBitmapTask posts this to the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.oncon.data.HeadBitmapData;

final class ApplyCstmBitmapTask implements Runnable {

	private LoadCstmBitmapTask parent;

	private final String path;

	ApplyCstmBitmapTask(LoadCstmBitmapTask parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public void run() {
		final Bitmap bitmap = HeadBitmapData.getInstance()
				.getCSTMBitmap(path);
		// A null bitmap leaves the current avatar as it is.
		if (bitmap != null) {
			IMListActivity.getListView(parent.activity).setAvatar(bitmap);
		}
	}

}
