/*
 * Runnable wrapped around one background task; when the task is done it reads the owner's
 * callback, cancelable flag and dialog.
 */
package unnamed;

/**
 * Runs one task of ExpertRemoteService on its own thread; the callback gets the result on that
 * thread (status "1" when the task gave none), then the dialog closes.
 */
final class ServiceTaskRunnable implements Runnable {
    private final ProgressTaskRunner.BackgroundTask task;
    private ExpertRemoteService owner;

    ServiceTaskRunnable(ExpertRemoteService owner, ProgressTaskRunner.BackgroundTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        ApiResult result = task.call();
        // A null result becomes a failure result with status "1", so the callback never gets null.
        if (result == null) {
            result = new ApiResult();
            result.status = "1";
        }
        if (owner.callback != null) {
            owner.callback.onResult(result);
        }
        // The dialog is only closed when the owner is cancelable.
        if (owner.cancelable) {
            owner.dialog.dismiss();
        }
    }
}
