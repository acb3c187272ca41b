/*
 * Runnable that, when run, asks the list activity to request the list again.
 */
package unnamed;

import com.ralreno.oncon.activity.GetHongBaoListActivity;

public final class HongBaoListReloader implements Runnable {
	private GetHongBaoListActivity activity;

	public HongBaoListReloader(GetHongBaoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.requestHongBaoList();
	}
}
