/*
 * View click handler that calls finishRefreshing on the list activity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.GetHongBaoListActivity;

public final class RefreshOnClickListener implements View.OnClickListener {
	private GetHongBaoListActivity activity;

	public RefreshOnClickListener(GetHongBaoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishRefreshing();
	}
}
