/*
 * Calls updatePassword on the owning service's ContactApi with the four stored strings and wraps
 * the returned string as the status of a new ApiResult that has no data.
 */
package unnamed;

final class SubmitFourFieldTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;

    SubmitFourFieldTask(ExpertRemoteService owner, String first, String second, String third, String fourth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final ApiResult call() {
        String updatePassword = owner.service.updatePassword(first, second, third, fourth);
        ApiResult callResult = new ApiResult();
        // A null or empty reply becomes "1"; any other reply string is used as the status itself.
        callResult.status = StringUtils2.isNullOrEmpty(updatePassword) ? "1" : updatePassword;
        return callResult;
    }
}
