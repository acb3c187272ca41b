/*
 * Runs one task on the worker thread, passes its result to the runner's callback, and then closes
 * the dialog the runner opened.
 */
package unnamed;

final class TaskRunnable implements Runnable {
    private final ProgressTaskRunner.BackgroundTask task;
    private ProgressTaskRunner owner;

    TaskRunnable(ProgressTaskRunner owner, ProgressTaskRunner.BackgroundTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        ApiResult result = task.call();
        // A null result is replaced by a new ApiResult with status "1", so a callback is never
        // given null.
        if (result != null) {
            if (owner.callback != null) {
                owner.callback.onResult(result);
            }
        } else {
            result = new ApiResult();
            result.status = "1";
            if (owner.callback != null) {
                owner.callback.onResult(result);
            }
        }

        // Dismisses only when cancelable is set, since execute shows the dialog only in that case.
        if (owner.cancelable) {
            owner.dialog.dismiss();
        }
    }
}
