package unnamed;

import android.util.Log;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

import java.util.ArrayList;

/**
 * Reloads friend rows for the keyword off the UI thread.
 */
public final class ContactMsgLoadTask implements Runnable {

    final ContactMsgCenterActivity activity;

    private final String keyword;

    public ContactMsgLoadTask(ContactMsgCenterActivity activity, String keyword) {
        super();

        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        try {
            final ArrayList friends = ContactMsgCenterActivity.searchContacts(this.activity, this.keyword);
            // The adapter of the shown list takes the rows on the UI thread, before the finish
            // runnable posted after this one redraws it.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.friendAdapter.setFriends(friends);
                }
            });
        } catch (Exception e) {
            // Errors are logged only; the finish runnable is still posted from the finally block.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        } finally {
            this.activity.runOnUiThread(new ContactMsgLoadFinishRunnable(this));
        }
    }
}
