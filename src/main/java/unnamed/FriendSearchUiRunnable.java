/*
 * On the UI thread, gives the searched friend list to the adapter and redraws it when an adapter
 * exists. It then always dismisses the progress indicator, even when there is no adapter.
 */
package unnamed;

import com.ralreno.oncon.activity.FriendActivity;

final class FriendSearchUiRunnable implements Runnable {
    private FriendSearchRunnable task;

    FriendSearchUiRunnable(FriendSearchRunnable v) {
        this.task = v;
    }

    @Override
    public final void run() {
        if (task.activity.adapter != null) {
            task.activity.adapter.setFriends(
                    FriendActivity.getAllFriends(task.activity));
            task.activity.adapter.notifyDataSetChanged();
        }
        task.activity.dismissProgress();
    }
}
