/*
 * View click handler that closes the list activity by calling finish on it, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.GetHongBaoListActivity;

public final class FinishOnClickListener implements View.OnClickListener {
	private GetHongBaoListActivity activity;

	public FinishOnClickListener(GetHongBaoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
