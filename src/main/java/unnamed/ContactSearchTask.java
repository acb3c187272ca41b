/*
 * Runs a keyword search off the UI thread and collects matches from three sources in this order:
 * group infos whose name contains the keyword, ContactManager's search, and the activity's
 * memberHelper search. The combined list replaces the activity's results, and SearchResultUpdater
 * is then posted to the UI thread. SearchFinishTask is posted in every case, after success or
 * failure.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.app.im.ui.ContactSearchActivity;
import com.ralreno.oncon.data.db.ContactManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactSearchTask implements Runnable
{
    private final String keyword;
    
    final ContactSearchActivity activity;
    
    public ContactSearchTask(ContactSearchActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
    }
    
    @Override
    public final void run()
    {
        try
        {
            ArrayList results = new ArrayList();
            List groupInfos = MessageSessionManager.getInstance().getGroupInfos();
            if ((groupInfos != null) && (groupInfos.size() > 0))
            {
                Iterator iterator = groupInfos.iterator();
                while (iterator.hasNext())
                {
                    SIXmppGroupInfo groupInfo = (SIXmppGroupInfo)iterator.next();
                    // Matching ignores case on both sides, so keyword "Ab" matches a group named
                    // "my abc". Groups with a null or empty name are skipped.
                    if ((StringUtils2.isNullOrEmpty(groupInfo.getName())) || (groupInfo.getName().toLowerCase().indexOf(this.keyword.toLowerCase()) < 0))
                        continue;
                    results.add(groupInfo);
                }
            }

            List contacts = ContactManager.instance(activity).search(this.keyword);

            if ((contacts != null) && (contacts.size() > 0))
                results.addAll(contacts);
            List members = activity.memberHelper.search(this.keyword);
            if ((members != null) && (members.size() > 0))
                results.addAll(members);
            // Clearing before addAll makes each search replace the earlier results rather than add
            // to them.
            ContactSearchActivity.getResults(activity).clear();
            ContactSearchActivity.getResults(activity).addAll(results);
            activity.runOnUiThread(new SearchResultUpdater(this));
            // The finally block still runs after this return, so a successful search posts both
            // runnables.
            return;
          }
        catch (Exception e)
        {
            // On failure only the finish task is posted, so the list is not refreshed.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        finally
        {
            activity.runOnUiThread(new SearchFinishTask(this));
        }
    }
}
