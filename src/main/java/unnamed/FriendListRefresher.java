/*
 * UI-thread step that FriendListUpdater posts to dismiss the friend screen's progress indicator
 * through the owner's activity.
 */
package unnamed;

final class FriendListRefresher implements Runnable {
    private FriendListUpdater owner;

    FriendListRefresher(FriendListUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.dismissProgress();
    }
}
