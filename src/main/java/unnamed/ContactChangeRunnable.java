/*
 * Posts code 1 to the sync service's handler at once, with none of the 10-second delay
 * ContactChangeObserver adds.
 */
package unnamed;

import com.ralreno.oncon.service.SyncContactChangeService;

public final class ContactChangeRunnable implements Runnable {
	private SyncContactChangeService service;

	public ContactChangeRunnable(SyncContactChangeService arg) {
		this.service = arg;
	}

	@Override
	public final void run() {
       SyncContactChangeService.getHandler(service).sendEmptyMessage(1);
	}
}
