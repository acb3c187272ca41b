/*
 * Item click listener that ignores which item was tapped and dismisses the popup window held by
 * the activity's filter adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.app.im.ui.IMListActivity;

/**
 * 点击列表时，关闭悬浮下拉菜单。
 * 
 */
public final class PopupDismissItemClickListener implements
		AdapterView.OnItemClickListener {

	private IMListActivity activity;

	public PopupDismissItemClickListener(IMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		IMListActivity.getFilterAdapter(activity).popupWindow
				.dismiss();
	}

}
