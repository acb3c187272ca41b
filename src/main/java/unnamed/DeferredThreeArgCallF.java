/*
 * Background task holding three strings; when run, it forwards them in order to
 * holder.primaryClient.notifyExpertGroup and returns the ApiResult that comes back.
 */
package unnamed;

/** Deferred three-String-arg API call F. */
final class DeferredThreeArgCallF implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    private final String arg1;
    private final String arg2;
    private final String arg3;
    DeferredThreeArgCallF(MusicTaskQueue holder, String arg1, String arg2, String arg3) {
        this.holder = holder; this.arg1 = arg1; this.arg2 = arg2; this.arg3 = arg3;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.notifyExpertGroup(arg1, arg2, arg3);
    }
}
