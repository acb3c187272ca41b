/*
 * Runnable that only posts empty message 118 to the find page's handler; the handler does the
 * rebuilding.
 */
package unnamed;

import com.ralreno.oncon.activity.MainFindActivity;

/**
 * After an IM session change, has the find page rebuild its items (message 118).
 */
public final class SessionChangeTask implements Runnable {
	private MainFindActivity activity;

	public SessionChangeTask(MainFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainFindActivity.getHandler(activity).sendEmptyMessage(118);
	}
}
