/*
 * Background task that keeps two strings until run, then passes them in order to
 * holder.primaryClient.addGroupMember and returns its ApiResult.
 */
package unnamed;

/** Deferred two-String-arg API call E. */
final class DeferredTwoArgCallE implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    private final String arg1;
    private final String arg2;
    DeferredTwoArgCallE(MusicTaskQueue holder, String arg1, String arg2) {
        this.holder = holder; this.arg1 = arg1; this.arg2 = arg2;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.addGroupMember(arg1, arg2);
    }
}
