/*
 * Handles the positive button of the sync confirmation dialog: it closes the dialog and posts code
 * 1 to the service's handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.service.SynService;

final class SyncConfirmListener implements android.content.DialogInterface.OnClickListener {
   private SyncHandler owner; 
   private final String[] args;

	SyncConfirmListener(SyncHandler handler, String[] arg) {
		owner = handler;
		this.args = arg;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
       dialog.dismiss();
       // The third entry of the dialog's argument array is sent as the message object. In
       // SyncHandler's case 1, that object becomes the AccountSyncTask's string.
       SynService.getHandler(owner.service).obtainMessage(1, args[2]).sendToTarget();
	}
}
