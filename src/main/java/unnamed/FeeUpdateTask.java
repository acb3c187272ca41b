/*
 * Background task that passes its two strings in order to getQuestionResolution on the owner's
 * secondaryClient and returns that ApiResult unchanged.
 */
package unnamed;

final class FeeUpdateTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;
    private final String first;
    private final String second;

    FeeUpdateTask(MusicTaskQueue owner, final String first, final String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ApiResult call() {
        return owner.secondaryClient.getQuestionResolution(first, second);
    }
}
