/*
 * Runs on the UI thread after ContactMsgSearchTask. A null or empty cached list shows a no-results
 * toast. Otherwise a ContactListAdapter is built over the list and set on the search list,
 * SearchState.counter is set to 1, the title's right item is shown, and the search layout replaces
 * the org layout. The progress indicator is closed in both cases.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.yiwen_expert.R;

final class ContactMsgSearchFinishRunnable implements Runnable {
    private ContactMsgSearchTask task;

    ContactMsgSearchFinishRunnable(ContactMsgSearchTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        // The list can still be null if the search threw before it was set, so null is tested
        // before size.
        if (ContactMsgCenterActivity.getCachedList(task.activity) == null || ContactMsgCenterActivity.getCachedList(task.activity).size() <= 0) {
            this.task.activity.showToast(R.string.no_search_data);
        } else {
            this.task.activity.memberAdapter = new ContactListAdapter(this.task.activity.getApplicationContext(), ContactMsgCenterActivity.getCachedList(task.activity), this.task.activity.workHandler, ContactMsgCenterActivity.getPageSize());
            ContactMsgCenterActivity.getSearchListView(this.task.activity).setAdapter(this.task.activity.memberAdapter);
            SearchState.counter = 1;
            this.task.activity.titleView.setRightVisible(true);
            ContactMsgCenterActivity.getSearchLayout(this.task.activity).setVisibility(View.VISIBLE);
            ContactMsgCenterActivity.getOrgLayout(this.task.activity).setVisibility(View.GONE);
        }
        // Closing the progress indicator sits outside the branch so it happens whether or not
        // results were found.
        this.task.activity.dismissProgress();
    }
}
