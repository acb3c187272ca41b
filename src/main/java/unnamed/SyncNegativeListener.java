/*
 * Handles the negative button of the sync confirmation dialog: it closes the dialog, clears the
 * syncing flag and stops the service without syncing.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.service.SynService;

final class SyncNegativeListener implements android.content.DialogInterface.OnClickListener {
   private SyncHandler owner;

	SyncNegativeListener(SyncHandler handler) {
      owner = handler;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
      dialog.dismiss();
      SynService.syncing = false;
      owner.service.stopSelf();
	}
}
