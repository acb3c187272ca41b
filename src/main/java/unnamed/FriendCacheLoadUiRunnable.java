/*
 * Runs on the UI thread after the friend cache load and dismisses the activity's progress
 * indicator.
 */
package unnamed;

final class FriendCacheLoadUiRunnable implements Runnable {
    private FriendCacheLoadRunnable task;

    FriendCacheLoadUiRunnable(FriendCacheLoadRunnable v) {
        this.task = v;
    }

    @Override
    public final void run() {
        task.activity.dismissProgress();
    }
}
