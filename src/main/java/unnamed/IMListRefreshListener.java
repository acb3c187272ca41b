/*
 * Pull-to-refresh listener that asks the activity's list view to refresh whenever it fires.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.oncon.app.im.ui.IMListView;

/**
 * 列表的刷新监听器
 * 
 */
public final class IMListRefreshListener implements IMListView.OnRefreshListener {

	private IMListActivity activity;

	public IMListRefreshListener(IMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		IMListActivity.getListView(activity).refresh();
	}
}
