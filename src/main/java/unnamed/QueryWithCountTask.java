/*
 * Background task that asks the expert service for app template info by key and count, and returns
 * its ApiResult unchanged.
 */
package unnamed;

final class QueryWithCountTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String key;
    private final int count;

    QueryWithCountTask(ExpertRemoteService owner, String key, int count) {
        this.owner = owner;
        this.key = key;
        this.count = count;
    }

    @Override
    public final ApiResult call() {
        // The service is read from the owner when the task runs, not at construction.
        return owner.service.getAppTemplateInfo(key, count);
    }
}
