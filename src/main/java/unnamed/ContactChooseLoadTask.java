/*
 * Finds friends matching the activity's keyword and wraps them in a new chooser adapter that
 * shares the selected strip's map. It then sends 3008 to the result handler to signal that loading
 * has finished.
 */
package unnamed;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;

public final class ContactChooseLoadTask implements Runnable {
    private ContactChooseActivity activity;

    public ContactChooseLoadTask(ContactChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContactChooseActivity.setFriends(activity, ContactChooseActivity.findFriends(activity, ContactChooseActivity.getKeyword(activity)));
        ContactChooseActivity.setChooserAdapter(activity, new FriendChooserAdapter2(activity, ContactChooseActivity.getFriends(activity), activity.resultHandler));
        // The map is set before 3008 is sent, so the adapter already holds it when it is attached
        // to the list.
        ContactChooseActivity.getChooserAdapter(activity).setSelectedMap(ContactChooseActivity.getSelectedListView(activity).getSelectedMap());
        this.activity.resultHandler.sendEmptyMessage(3008);
    }
}
