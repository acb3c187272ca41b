/*
 * Dialog button listener whose click just dismisses the dialog, without any other action.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.ui.UnInstalledClientMemListActivity;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {

	public CancelClickListener2(UnInstalledClientMemListActivity activity) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
