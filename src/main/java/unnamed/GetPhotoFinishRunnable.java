/*
 * On the UI thread after GetPhotoTask, closes the progress indicator and then finishes the
 * activity.
 */
package unnamed;

final class GetPhotoFinishRunnable implements Runnable {

    private GetPhotoTask task;

    GetPhotoFinishRunnable(GetPhotoTask task) {
        super();

        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.dismissProgress();

        this.task.activity.finish();
    }
}
