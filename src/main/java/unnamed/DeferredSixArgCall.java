/*
 * Holds six strings for a deferred submitEstimate call run as a ProgressTaskRunner background
 * task. call forwards them in order to the primaryClient found on the holder at that time and
 * returns its ApiResult unchanged.
 */
package unnamed;

/**
 * Deferred six-String-arg API call — submitEstimate.
 */
final class DeferredSixArgCall implements ProgressTaskRunner.BackgroundTask {

    private final MusicTaskQueue holder;
    private final String arg1;
    private final String arg2;
    private final String arg3;
    private final String arg4;
    private final String arg5;
    private final String arg6;

    DeferredSixArgCall(MusicTaskQueue h, String a1, String a2, String a3,
                       String a4, String a5, String a6) {
        this.holder = h;
        this.arg1 = a1;
        this.arg2 = a2;
        this.arg3 = a3;
        this.arg4 = a4;
        this.arg5 = a5;
        this.arg6 = a6;
    }

    @Override
    public ApiResult call() {
        return holder.primaryClient.submitEstimate(
                arg1, arg2, arg3, arg4, arg5, arg6);
    }
}
