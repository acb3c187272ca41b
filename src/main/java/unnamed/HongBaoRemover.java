/*
 * Runnable that, when run, passes the id of the item captured at construction to the activity's
 * openHongBao.
 */
package unnamed;

import com.ralreno.oncon.activity.GetHongBaoListActivity;
import com.ralreno.oncon.data.HongBaoData;

public final class HongBaoRemover implements Runnable {
	private GetHongBaoListActivity activity;
	private final HongBaoData bean;

	public HongBaoRemover(GetHongBaoListActivity activity, HongBaoData bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public final void run() {
		activity.openHongBao(bean.id);
	}
}
