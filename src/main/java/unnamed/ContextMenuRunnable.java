/*
 * Carries a question list's context-menu choice onto the UI thread: run wraps this object and the
 * chosen menu item in a DeleteQuestionRunnable and hands it to the activity's runOnUiThread.
 */
package unnamed;

import android.view.MenuItem;

import com.ralreno.oncon.activity.QuestionPagerActivity;

public final class ContextMenuRunnable implements Runnable {
    /**
     * Package-private so that DeleteQuestionRunnable can reach the activity through its parent
     * reference.
     */
    final QuestionPagerActivity activity;
    
    private final MenuItem menuItem;

    public ContextMenuRunnable(QuestionPagerActivity activity, MenuItem item) {
        this.activity = activity;
        this.menuItem = item;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new DeleteQuestionRunnable(this, this.menuItem));
    }
}
