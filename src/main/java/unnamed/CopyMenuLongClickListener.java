/*
 * Long-press handler that opens a two-item list dialog, whose picks go to
 * CopyMenuItemClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class CopyMenuLongClickListener implements View.OnLongClickListener {
	ImlistQuestionTabDetailActivity activity;
	private String[] menuItems;

	public CopyMenuLongClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
		// The order matters: index 0 is the entry that CopyMenuItemClickListener treats as copy.
		this.menuItems = new String[] { "复制", "取消" };
	}

	@Override
	public final boolean onLongClick(View arg0) {
		new AlertDialog.Builder(activity).setItems(
				menuItems, new CopyMenuItemClickListener(this)).show();
		// Returning true marks the long click as consumed, so no ordinary click follows it.
		return true;
	}
}
