/*
 * Deletes the conversation behind a long-pressed list row. It maps the menu position to a thread
 * id, deletes that session and calls markGroupRead with the thread and "-999", then reloads the
 * threads and refreshes the adapter.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.AdapterView;

import com.ralreno.oncon.app.im.ui.IMListActivity;

final class RemoveContactRunnable implements Runnable {
	private ContextMenuActionTask parent;
	private final MenuItem menuItem;

	RemoveContactRunnable(ContextMenuActionTask parent, final MenuItem menuItem) {
		this.parent = parent;
		this.menuItem = menuItem;
	}

	@Override
	public void run() {
		final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem
				.getMenuInfo();
		// Menu positions run one ahead of the thread id list, so position 1 maps to index 0.
		final String thread = (String) IMListActivity.getThreadIds(parent.activity)
				.get(menuInfo.position - 1);
		MessageSessionManager.getInstance().deleteSession(thread);
		ImNotificationManager.getInstance().markGroupRead(thread,
				"-999");
		IMListActivity.triggerLoadThreads(parent.activity);
		IMListActivity.getAdapter(parent.activity).notifyDataSetChanged();
	}

}
