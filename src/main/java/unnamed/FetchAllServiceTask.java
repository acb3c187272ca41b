/*
 * Background step for ProgressTaskRunner that returns the owner's service.getAccountBackground()
 * result unchanged, reading the service when call runs.
 */
package unnamed;

final class FetchAllServiceTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;

    FetchAllServiceTask(final ExpertRemoteService owner) {
        this.owner = owner;
    }

    @Override
    public final ApiResult call() {
        return owner.service.getAccountBackground();
    }
}
