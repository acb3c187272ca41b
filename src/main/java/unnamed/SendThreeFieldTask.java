/*
 * Background task that passes its three strings, in order, to joinGroup on the owning service's
 * ContactApi and returns the ApiResult it gets, without change.
 */
package unnamed;

final class SendThreeFieldTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String first;
    private final String second;
    private final String third;

    SendThreeFieldTask(ExpertRemoteService owner, String first, String second, String third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final ApiResult call() {
        return owner.service.joinGroup(first, second, third);
    }
}
