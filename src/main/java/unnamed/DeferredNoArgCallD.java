/*
 * Background task that, when run, calls getOnlineStaff on the holder's current primaryClient and
 * returns its ApiResult.
 */
package unnamed;

/** Deferred no-arg API call D. */
final class DeferredNoArgCallD implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    DeferredNoArgCallD(MusicTaskQueue holder) {
        this.holder = holder;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.getOnlineStaff();
    }
}
