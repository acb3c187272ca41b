/*
 * Closes the dialog, then ends the album activity with RESULT_OK so the screen that started it
 * receives a success result.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.ralreno.camera.AlbumAty;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {
	private AlbumAty activity;

	public DismissAndFinishListener(AlbumAty aty) {
		this.activity = aty;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
