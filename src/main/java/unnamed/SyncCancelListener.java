/*
 * When the sync confirmation dialog is cancelled, clears SynService's syncing flag and stops the
 * service, so no sync runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.service.SynService;

final class SyncCancelListener implements android.content.DialogInterface.OnCancelListener {
   private SyncHandler owner;


	SyncCancelListener(SyncHandler handler) {
        owner = handler;
	}

	public final void onCancel(final DialogInterface dialog) {
       SynService.syncing = false;
       owner.service.stopSelf();
	}
}
