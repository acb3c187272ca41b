/*
 * Deletes the thread picked from a context menu and refreshes the closed-questions list. It maps
 * the menu position to a thread id, deletes that session, marks its notifications read, reloads
 * the closed threads and asks the closed adapter to redraw.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.QuestionPagerActivity;

final class DeleteQuestionRunnable implements Runnable {
    private ContextMenuRunnable parent;
    private final MenuItem menuItem;

    DeleteQuestionRunnable(ContextMenuRunnable parent, MenuItem menuItem) {
    	this.parent = parent;
        this.menuItem = menuItem;
    }

    @Override
    public final void run() {
        AdapterView.AdapterContextMenuInfo menuInfo =
                (AdapterView.AdapterContextMenuInfo) this.menuItem.getMenuInfo();
        // The list position is shifted down by one before indexing, so position 1 reads thread id
        // index 0.
        String threadId = (String) QuestionPagerActivity.getThreadIds(this.parent.activity)
                .get(menuInfo.position - 1); 
        
        MessageSessionManager.getInstance().deleteSession(threadId);
        ImNotificationManager.getInstance().markGroupRead(threadId, "");
        
        // Threads are reloaded before the adapter is notified, so the redraw follows the reload.
        QuestionPagerActivity.refreshClosedThreads(this.parent.activity);
        
        QuestionPagerActivity.getClosedAdapter(this.parent.activity)
        	.notifyDataSetChanged();
    }
}
