/*
 * Background task that forwards its two strings to updateNickname on the owning service's
 * ContactApi and returns that ApiResult unchanged.
 */
package unnamed;

final class QueryTwoFieldTask implements ProgressTaskRunner.BackgroundTask {
    private final String first;
    private final String second;
    private ExpertRemoteService owner;

    QueryTwoFieldTask(ExpertRemoteService owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ApiResult call() {
        return owner.service.updateNickname(first, second);
    }
}
