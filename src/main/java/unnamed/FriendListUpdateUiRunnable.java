/*
 * UI-thread step that dismisses the friend activity's progress indicator once the list update has
 * been sent.
 */
package unnamed;

final class FriendListUpdateUiRunnable implements Runnable {
    private FriendListUpdateRunnable task;

    FriendListUpdateUiRunnable(FriendListUpdateRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.dismissProgress();
    }
}
