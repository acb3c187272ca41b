/*
 * Background task that passes its key to queryOrgByLocalGroup on the owner's primaryClient and
 * returns that ApiResult.
 */
package unnamed;

final class ServerFetchTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;
    private final String key;

    ServerFetchTask(final MusicTaskQueue owner, final String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final ApiResult call() {
        return owner.primaryClient.queryOrgByLocalGroup(key);
    }
}
