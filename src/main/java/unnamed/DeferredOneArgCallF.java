/*
 * Background task holding one string; when run, it passes it to
 * holder.primaryClient.getSpecifiedOrgByLocalGroup and returns the resulting ApiResult.
 */
package unnamed;

/** Deferred one-String-arg API call F. */
final class DeferredOneArgCallF implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    private final String arg1;
    DeferredOneArgCallF(MusicTaskQueue holder, String arg1) {
        this.holder = holder; this.arg1 = arg1;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.getSpecifiedOrgByLocalGroup(arg1);
    }
}
