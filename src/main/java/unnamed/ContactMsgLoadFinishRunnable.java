/*
 * On the UI thread after a load, tells the friend adapter that its data changed and closes the
 * progress indicator.
 */
package unnamed;

final class ContactMsgLoadFinishRunnable implements Runnable {

    private ContactMsgLoadTask task;

    ContactMsgLoadFinishRunnable(ContactMsgLoadTask task) {
        super();

        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.friendAdapter.notifyDataSetChanged();
        this.task.activity.dismissProgress();
        this.task.activity.dismissProgress();
    }

}
