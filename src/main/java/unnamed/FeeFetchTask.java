/*
 * Background task that passes its key to getExpertInfo on the owner's secondaryClient and returns
 * that ApiResult.
 */
package unnamed;

final class FeeFetchTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;
    private final String key;

    FeeFetchTask(final MusicTaskQueue owner, final String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final ApiResult call() {
        return owner.secondaryClient.getExpertInfo(key);
    }
}
