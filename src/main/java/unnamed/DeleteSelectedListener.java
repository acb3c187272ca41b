/*
 * On confirmation, deletes each path selected in the album adapter through
 * FileOperateUtil.deleteThumbFile, logging every path it could not delete, then reloads the album.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Iterator;

import com.renvoria.FileOperateUtil;
import com.ralreno.camera.AlbumAty;

public final class DeleteSelectedListener implements DialogInterface.OnClickListener {
	private AlbumAty activity;

	public DeleteSelectedListener(AlbumAty aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Iterator<String> it = AlbumAty.getAlbumAdapter(activity).getSelectedItems().iterator();
		while (it.hasNext()) {
			String imgPath = it.next();
			if (!FileOperateUtil.deleteThumbFile(imgPath, activity)) {
				Log.i("AlbumAty", imgPath);
			}
		}
		// Reloading the .jpg files from the album path rebuilds the list, so deleted images
		// disappear from it.
		AlbumAty.getAlbumAdapter(activity).loadAlbum(AlbumAty.getAlbumPath(activity), ".jpg");
	}
}
