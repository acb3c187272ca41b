/*
 * Background task that passes its three strings, in order, to sendInvitation on the owning
 * service's ContactApi and returns that ApiResult without change.
 */
package unnamed;

final class UpdateThreeFieldTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String first;
    private final String second;
    private final String third;

    UpdateThreeFieldTask(ExpertRemoteService owner, String first, String second, String third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final ApiResult call() {
        return owner.service.sendInvitation(first, second, third);
    }
}
