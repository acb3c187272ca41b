/*
 * Background task holding one string; when run, it passes it to
 * holder.primaryClient.turnShortFlowNext and returns the resulting ApiResult.
 */
package unnamed;

/** Deferred one-String-arg API call L. */
final class DeferredOneArgCallL implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    private final String arg1;
    DeferredOneArgCallL(MusicTaskQueue holder, String arg1) {
        this.holder = holder; this.arg1 = arg1;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.turnShortFlowNext(arg1);
    }
}
