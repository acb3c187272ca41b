/*
 * Background task that returns, unchanged, the ApiResult of getObserverModelIndex on the owner's
 * secondaryClient.
 */
package unnamed;

final class FeeBalanceTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;

    FeeBalanceTask(MusicTaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public final ApiResult call() {
        return owner.secondaryClient.getObserverModelIndex();
    }
}
