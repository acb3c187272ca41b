/*
 * Runs the given service's personal-contact sync on a separate thread once the thread is started.
 */
package unnamed;

import com.ralreno.oncon.service.SyncPersonalContactService;

public final class PersonalContactSyncThread extends Thread {
	private SyncPersonalContactService service;

	public PersonalContactSyncThread(SyncPersonalContactService arg) {
		super();
		this.service = arg;
	}

	@Override
	public final void run() {
		service.syncContacts();
	}

}
