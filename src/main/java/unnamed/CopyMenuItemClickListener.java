/*
 * Handles a pick in the list dialog built by CopyMenuLongClickListener. Only index 0, the first
 * menu entry, copies the activity's title string to the clipboard; any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

final class CopyMenuItemClickListener implements DialogInterface.OnClickListener {
	private CopyMenuLongClickListener owner;

	CopyMenuItemClickListener(CopyMenuLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			StringUtils2
					.copyToClipboard(
							owner.activity,
							ImlistQuestionTabDetailActivity
									.getTitleString(owner.activity));
		}
	}
}
