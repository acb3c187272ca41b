/*
 * Searches contacts for the activity's keyword and stores the result list. It builds a
 * FriendChooserAdapter over that list that posts to workHandler, then sends 3008 on workHandler.
 */
package unnamed;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

public final class ContactMsgInitTask implements Runnable {

    private ContactMsgCenterActivity activity;

    public ContactMsgInitTask(ContactMsgCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContactMsgCenterActivity.setFriendList(this.activity, ContactMsgCenterActivity.searchContacts(this.activity, this.activity.keyword));
        this.activity.friendAdapter = new FriendChooserAdapter(this.activity, ContactMsgCenterActivity.getFriendList(this.activity), this.activity.workHandler);

        // Sent last so the adapter already exists when the 3008 message is handled.
        this.activity.workHandler.sendEmptyMessage(3008);
    }
}
