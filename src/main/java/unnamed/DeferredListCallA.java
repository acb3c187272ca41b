/*
 * Defers an assignQuestion call as a background task. call forwards arg1, the list (kept by
 * reference, not copied), arg3 and arg4 in order to holder.primaryClient and returns its
 * ApiResult.
 */
package unnamed;

import java.util.ArrayList;

/** Deferred list-arg API call A. */
final class DeferredListCallA implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    private final String arg1;
    private final ArrayList arg2;
    private final String arg3;
    private final String arg4;
    DeferredListCallA(MusicTaskQueue holder, String arg1, ArrayList arg2, String arg3, String arg4) {
        this.holder = holder; this.arg1 = arg1; this.arg2 = arg2;
        this.arg3 = arg3; this.arg4 = arg4;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.assignQuestion(arg1, arg2, arg3, arg4);
    }
}
