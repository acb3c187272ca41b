/*
 * Captures eight arguments so that processQuestion can run later as a ProgressTaskRunner
 * background task. call passes them unchanged and in order to holder.primaryClient and returns its
 * ApiResult.
 */
package unnamed;

import java.util.ArrayList;

/** Deferred eight-arg API call A. */
final class DeferredEightArgCallA implements ProgressTaskRunner.BackgroundTask {
    private final MusicTaskQueue holder;
    private final String arg1;
    private final String arg2;
    private final String arg3;
    /**
     * The list is stored by reference, not copied, so changes made to it before call runs are what
     * gets sent.
     */
    private final ArrayList arg4;
    private final String arg5;
    private final String arg6;
    private final String arg7;
    private final String arg8;
    DeferredEightArgCallA(MusicTaskQueue holder, String arg1, String arg2, String arg3,
                          ArrayList arg4, String arg5, String arg6, String arg7, String arg8) {
        this.holder = holder; this.arg1 = arg1; this.arg2 = arg2; this.arg3 = arg3;
        this.arg4 = arg4; this.arg5 = arg5; this.arg6 = arg6; this.arg7 = arg7;
        this.arg8 = arg8;
    }
    @Override public ApiResult call() {
        return holder.primaryClient.processQuestion(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }
}
