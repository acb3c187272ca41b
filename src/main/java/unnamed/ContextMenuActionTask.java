/*
 * Runnable that hands a context-menu item to RemoveContactRunnable on the activity's UI thread, so
 * the session removal and list refresh run there.
 */
package unnamed;

import android.view.MenuItem;

import com.ralreno.oncon.app.im.ui.IMListActivity;

public final class ContextMenuActionTask implements Runnable {
	final IMListActivity activity;
	private final MenuItem item;

	public ContextMenuActionTask(IMListActivity activity, final MenuItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new RemoveContactRunnable(this, item));
	}
}
