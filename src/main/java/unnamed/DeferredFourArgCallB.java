package unnamed;

/**
 * Deferred API call B — handleQuestionRational, passing the first, second,
 * fourth and fifth of its five String args.
 */
final class DeferredFourArgCallB implements ProgressTaskRunner.BackgroundTask {

    private final MusicTaskQueue holder;
    private final String arg1;
    private final String arg2;
    private final String arg3;
    private final String arg4;
    private final String arg5;

    DeferredFourArgCallB(MusicTaskQueue h, String a1, String a2, String a3, String a4, String a5) {
        this.holder = h;
        this.arg1 = a1;
        this.arg2 = a2;
        this.arg3 = a3;
        this.arg4 = a4;
        this.arg5 = a5;
    }

    /**
     * arg3 is stored but never sent; the remote call gets the first, second, fourth and fifth
     * values in that order.
     */
    @Override
    public ApiResult call() {
        QuestionApi pc = holder.primaryClient;

        return pc.handleQuestionRational(arg1, arg2, arg4, arg5);
    }
}
