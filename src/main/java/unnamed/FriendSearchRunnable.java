/*
 * Replaces the activity's friend list with the contact manager's matches for the current search
 * bar text. It then refreshes the adapter and dismisses progress on the UI thread.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.activity.FriendActivity;

public final class FriendSearchRunnable implements Runnable {

    final FriendActivity activity;

    public FriendSearchRunnable(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The list is cleared before the search runs, so if the search throws, the list stays
            // empty.
            FriendActivity.getAllFriends(activity).clear();
            FriendActivity.getAllFriends(activity).addAll(
                    activity.contactManager.search(
                            FriendActivity.getSearchBar(activity).searchWord.getText().toString()));
        } catch (Exception err) {
            Log.e("com.ralreno.rhtx", err.getMessage(), err);
        } finally {
            activity.runOnUiThread(new FriendSearchUiRunnable(this));
        }
    }
}
