/*
 * Runs a keyword search off the UI thread. Member records from a MemberHelper opened for the
 * current username become the activity's cached list, and contacts from searchContacts are
 * appended after them. ContactMsgSearchFinishRunnable is then posted to the UI thread to show the
 * results.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.MemberHelper;

import java.util.ArrayList;
import java.util.List;

public final class ContactMsgSearchTask implements Runnable {

    final ContactMsgCenterActivity activity;

    private final String keyword;

    public ContactMsgSearchTask(ContactMsgCenterActivity activity, String keyword) {
        super();

        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        try {
            MemberHelper helper = new MemberHelper(AccountData.getInstance().getUsername());
            ContactMsgCenterActivity.setCachedList(this.activity, helper.search(this.keyword));
            List list = ContactMsgCenterActivity.searchContacts(this.activity, this.keyword);
            // A null member result becomes an empty list so contacts can still be appended; for
            // example, no members and 3 contacts give 3 rows.
            if (ContactMsgCenterActivity.getCachedList(this.activity) == null) {
                ContactMsgCenterActivity.setCachedList(this.activity, new ArrayList());
            }
            if (list != null && list.size() > 0) {
                ContactMsgCenterActivity.getCachedList(this.activity).addAll(list);
            }
        } catch (Exception e) {
            // The error is only logged; the cached list keeps whatever was set before the
            // exception.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        } finally {
            // Posted in finally so the results step and the progress dismissal run even after an
            // exception.
            this.activity.runOnUiThread(new ContactMsgSearchFinishRunnable(this));
        }
    }
}
