/*
 * Background task that hands its three strings, in order, to getStaffRoles on the owner's
 * primaryClient and returns that ApiResult as it is, without change.
 */
package unnamed;

final class ServerTripleTask implements ProgressTaskRunner.BackgroundTask {
    private MusicTaskQueue owner;
    private final String first;
    private final String second;
    private final String third;

    ServerTripleTask(MusicTaskQueue owner, String first, String second, String third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final ApiResult call() {
        return owner.primaryClient.getStaffRoles(first, second, third);
    }
}
