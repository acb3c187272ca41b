/*
 * Moves a context-menu delete onto the UI thread by wrapping the menu item in a
 * QuestionContextMenuDelete, which reaches the activity through this object.
 */
package unnamed;

import android.view.MenuItem;

import com.ralreno.oncon.activity.QuestionActivity;

public final class QuestionContextMenuRunnable implements Runnable {
		/**
		 * Package-visible so that the delete task can read the activity.
		 */
		final QuestionActivity activity;
	    private final MenuItem menuItem;

        public QuestionContextMenuRunnable(QuestionActivity activity, MenuItem menuItem) {
            this.activity = activity;
            this.menuItem = menuItem;
        }

        @Override
		public final void run() {
            activity.runOnUiThread(new QuestionContextMenuDelete(
                    QuestionContextMenuRunnable.this, menuItem));
        }
	}
