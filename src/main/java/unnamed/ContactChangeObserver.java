/*
 * Debounces content changes for the sync service. Each change cancels any pending code 1 message
 * on the service's handler and schedules a new one 10 seconds later.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.ralreno.oncon.service.SyncContactChangeService;

public final class ContactChangeObserver extends ContentObserver {
	private SyncContactChangeService service;

	public ContactChangeObserver(SyncContactChangeService arg, Handler arg2) {
		super(arg2);
		this.service = arg;
	}

	public void onChange(boolean arg3) {
		// 联系人变化后延迟10秒再处理，期间的多次变化只处理一次
        SyncContactChangeService.getHandler(service).removeMessages(1);
        // For example, changes at 0 s and at 4 s leave a single message, delivered at 14 s.
        SyncContactChangeService.getHandler(service).sendEmptyMessageDelayed(1, 10000L);
	}
}
