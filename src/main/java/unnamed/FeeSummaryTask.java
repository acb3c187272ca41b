/*
 * Background task that returns, unchanged, the ApiResult of getMedalRanking on the owner's
 * secondaryClient.
 */
package unnamed;

final class FeeSummaryTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;

    FeeSummaryTask(final MusicTaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public final ApiResult call() {
        return owner.secondaryClient.getMedalRanking();
    }
}
