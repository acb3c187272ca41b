/*
 * Background task that, when run, calls findAllCategories on the holder's current primaryClient
 * and returns its ApiResult.
 */
package unnamed;

/** Deferred no-arg API call F. */
final class DeferredNoArgCallF implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    DeferredNoArgCallF(MusicTaskQueue holder) {
        this.holder = holder;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.findAllCategories();
    }
}
