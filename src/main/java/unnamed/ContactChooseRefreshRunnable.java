/*
 * Posts message 0 to the activity's refresh handler, so the data refresh runs on that handler's
 * thread rather than the caller's.
 */
package unnamed;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;

public final class ContactChooseRefreshRunnable implements Runnable {

    private ContactChooseActivity activity;

    public ContactChooseRefreshRunnable(ContactChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshHandler.sendEmptyMessage(0);// refresh data
    }
}
