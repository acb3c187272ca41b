/*
 * On any observed change, cancels a pending code 1 message on the service's handler without
 * scheduling a new one, so a debounced message is dropped.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.ralreno.oncon.service.SyncContactChangeService;

public final class ContactChangeObserverStop extends ContentObserver {
	private SyncContactChangeService service;

	public ContactChangeObserverStop(SyncContactChangeService arg, Handler arg2) {
		super(arg2);
		this.service = arg;
	}

	public void onChange(boolean arg1) {
        SyncContactChangeService.getHandler(service).removeMessages(1);
	}
}
