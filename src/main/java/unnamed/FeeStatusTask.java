/*
 * Background task that returns, unchanged, the ApiResult of getDeptRanking on the owner's
 * secondaryClient.
 */
package unnamed;

final class FeeStatusTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;

    FeeStatusTask(final MusicTaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public final ApiResult call() {
        return owner.secondaryClient.getDeptRanking();
    }
}
