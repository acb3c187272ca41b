/*
 * Deletes the conversation behind a long-pressed row, running on the UI thread. It resolves the
 * row's username and session order, removes that session, marks its group notifications read,
 * reloads the activity's data and refreshes the list adapter.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.QuestionActivity;

final class QuestionContextMenuDelete implements Runnable {
		private QuestionContextMenuRunnable parent;
	    private final MenuItem menuItem;

        QuestionContextMenuDelete(QuestionContextMenuRunnable parent,
            MenuItem menuItem) {
			this.parent = parent;
	        this.menuItem = menuItem;
	    }

		@Override
		public final void run() {
            final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem
                    .getMenuInfo();
            // The row position is one ahead of the thread-ID index; for example, row 3 reads index
            // 2.
            final String deleteSessionUsername = (String) QuestionActivity.getThreadIds(parent.activity).get(
                    menuInfo.position - 1);
            // The order comes from the ChatSession stored in the thread map under the same
            // username.
            final String order = ((ChatSession) QuestionActivity.getThreadMap(parent.activity).get(
                    QuestionActivity.getThreadIds(parent.activity).get(
                            menuInfo.position - 1))).getOrder();
			MessageSessionManager.getInstance().deleteSessionByUsername(
                    deleteSessionUsername, order);
			ImNotificationManager.getInstance().markGroupRead(
                    deleteSessionUsername, "");
            // Reloading happens before notifyDataSetChanged, so the adapter redraws from the
            // updated data.
            QuestionActivity.reloadDealed(parent.activity);
            QuestionActivity.getAdapter(parent.activity).notifyDataSetChanged();
		}
	}
