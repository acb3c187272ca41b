/*
 * Dismisses the dialog when clicked; the activity argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.camera.AlbumAty;

public final class CancelListener implements DialogInterface.OnClickListener {
	public CancelListener(AlbumAty activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
