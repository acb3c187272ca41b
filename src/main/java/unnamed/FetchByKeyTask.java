/*
 * Background task that passes its key to queryInstalledMembers on the owning service's ContactApi
 * and returns that ApiResult.
 */
package unnamed;

final class FetchByKeyTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String key;

    FetchByKeyTask(final ExpertRemoteService owner, final String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final ApiResult call() {
        return owner.service.queryInstalledMembers(key);
    }
}
