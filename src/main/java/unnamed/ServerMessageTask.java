/*
 * Background task that forwards its two strings, in order, to signInOrOut on the owner's
 * primaryClient and returns that ApiResult unchanged.
 */
package unnamed;

final class ServerMessageTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;
    private final String first;
    private final String second;

    ServerMessageTask(MusicTaskQueue owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ApiResult call() {
        return owner.primaryClient.signInOrOut(first, second);
    }
}
