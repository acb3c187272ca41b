/*
 * Long-click handler that returns false without acting, so the long click is not consumed and
 * normal handling continues.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.RecordByJSActivity;

public final class RecordLongClickListener implements View.OnLongClickListener {
	public RecordLongClickListener(RecordByJSActivity activity) {
	}

	@Override
	public final boolean onLongClick(View v) {
		return false;
	}
}
