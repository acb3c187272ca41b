/*
 * Background task that returns the ApiResult of getAccountBaseInfo on the owning service's
 * ContactApi, unchanged.
 */
package unnamed;

final class FetchAllTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;

    FetchAllTask(final ExpertRemoteService owner) {
        this.owner = owner;
    }

    @Override
    public final ApiResult call() {
        return owner.service.getAccountBaseInfo();
    }
}
