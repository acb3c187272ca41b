/*
 * onConfirm finishes the chat activity this object was made with; the class holds no other state.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

/**
 * After a share, "back" leaves the chat and returns to where the share came from.
 */
public final class DialogCallback {
	private final IMMessageListActivity activity;

	public DialogCallback(IMMessageListActivity activity) {
		this.activity = activity;
	}

	public final void onConfirm() {
		activity.finish();
	}
}
