/*
 * Background task that forwards its four strings, in order, to getDepRoomRelations on the owning
 * service's ContactApi and returns the ApiResult it gets, without any change.
 */
package unnamed;

final class UpdateFourFieldTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;

    UpdateFourFieldTask(ExpertRemoteService owner, String first, String second, String third, String fourth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final ApiResult call() {
        return owner.service.getDepRoomRelations(first, second, third, fourth);
    }
}
