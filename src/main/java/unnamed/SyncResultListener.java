/*
 * Receives the outcome of an account sync and either requests another sync or finishes the
 * service. In both cases it then broadcasts the status so listeners can refresh.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.service.SynService;

public final class SyncResultListener implements AccountSyncManager.SyncListener {
	private SynService.SyncTask syncHandler;

	public SyncResultListener(SynService.SyncTask arg) {
		this.syncHandler = arg;
	}

	public final void onSyncStatus(final String arg1, final String arg2) {
	}

	public final void onSyncComplete(String status, String arg2, final String arg3) {
		
		// arg2 is parsed as a long, so a null or non-numeric value throws NumberFormatException.
		// Status 0 with a positive value posts code 1 with arg3 to sync again and reports status
		// -2.
		if ("0".equals(status) && Long.parseLong(arg2) > 0L) {
			status = "-2";
			SynService.getHandler(this.syncHandler.getOwner(syncHandler)).obtainMessage(1, arg3)
				.sendToTarget();
		} else {
			// Status 0 with a value of 0 shows the unchanged toast only when the service has
			// needAlert set. Every outcome that reaches this branch ends the sync.
			if ("0".equals(status) && Long.parseLong(arg2) == 0L && this.syncHandler.getOwner(syncHandler).needAlert) {
				MyApplication.getInstance().activityStack.peek().runOnUiThread(new ContactChangedToastRunnable(this));
			}
			SynService.syncing = false;
			this.syncHandler.getOwner(syncHandler).stopSelf();
		}
		
		// Sent after either branch, carrying the original status or -2.
		final Intent intent = new Intent();
		intent.putExtra("sync_result", status);
		intent.setAction("com.ralreno.rhtx.synentercontact.refresh");
        this.syncHandler.getOwner(syncHandler).sendBroadcast(intent);
		
	}

}
