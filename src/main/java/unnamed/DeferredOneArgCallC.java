/*
 * Background task holding one string; when run, it passes it to
 * holder.primaryClient.getShortFlowConfig and returns the resulting ApiResult.
 */
package unnamed;

/** Deferred one-String-arg API call C. */
final class DeferredOneArgCallC implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    private final String arg1;
    DeferredOneArgCallC(MusicTaskQueue holder, String arg1) {
        this.holder = holder; this.arg1 = arg1;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.getShortFlowConfig(arg1);
    }
}
