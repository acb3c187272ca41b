/*
 * Runs on the UI thread only after a successful search. It tells the adapter the results changed,
 * sets the activity's searching flag to true, and shows a no-data toast when the result list is
 * empty. Exceptions are printed rather than thrown.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.ContactSearchActivity;
import com.ralreno.yiwen_expert.R;

final class SearchResultUpdater implements Runnable
{
    private ContactSearchTask task;
    
    SearchResultUpdater(ContactSearchTask task)
    {
        this.task = task;
    }
    
    public final void run()
    {
        try
        {
            ContactSearchActivity.getAdapter(task.activity).notifyDataSetChanged();
            ContactSearchActivity.setSearching(task.activity, true);
            if (ContactSearchActivity.getResults(task.activity).size() <= 0)
                task.activity.showToast(R.string.no_search_data);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
