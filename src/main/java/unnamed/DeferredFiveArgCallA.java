/*
 * Holds five strings for a later getEvaluationInfo call run as a ProgressTaskRunner background
 * task. call forwards them in their given order to holder.primaryClient, read only at that moment,
 * and returns its ApiResult.
 */
package unnamed;

/**
 * Deferred five-String-arg API call A — getEvaluationInfo.
 */
final class DeferredFiveArgCallA implements ProgressTaskRunner.BackgroundTask {

    private final MusicTaskQueue holder;
    private final String arg1;
    private final String arg2;
    private final String arg3;
    private final String arg4;
    private final String arg5;

    DeferredFiveArgCallA(MusicTaskQueue h, String a1, String a2, String a3,
                         String a4, String a5) {
        this.holder = h;
        this.arg1 = a1;
        this.arg2 = a2;
        this.arg3 = a3;
        this.arg4 = a4;
        this.arg5 = a5;
    }

    @Override
    public ApiResult call() {
        return holder.primaryClient.getEvaluationInfo(
                arg1, arg2, arg3, arg4, arg5);
    }
}
