/*
 * Background task that, when run, calls recordLogin on the holder's current primaryClient and
 * returns its ApiResult.
 */
package unnamed;

/** Deferred no-arg API call E. */
final class DeferredNoArgCallE implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    DeferredNoArgCallE(MusicTaskQueue holder) {
        this.holder = holder;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.recordLogin();
    }
}
