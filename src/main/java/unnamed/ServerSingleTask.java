/*
 * Background task that calls holdStaffBeat on the owner's primaryClient with only the second
 * stored string and returns the ApiResult it gives.
 */
package unnamed;

final class ServerSingleTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;
    private final String first;
    private final String second;

    ServerSingleTask(MusicTaskQueue owner, final String first, final String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ApiResult call() {
        return owner.primaryClient.holdStaffBeat(second);
    }
}
