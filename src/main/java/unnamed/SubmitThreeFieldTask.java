/*
 * Calls setContactLabel on the owning service's ContactApi with the three stored strings and puts
 * the returned string in the status of a new ApiResult without data.
 */
package unnamed;

final class SubmitThreeFieldTask implements ProgressTaskRunner.BackgroundTask {
    private final String first;
    private final String second;
    private final String third;
    private ExpertRemoteService owner;

    SubmitThreeFieldTask(ExpertRemoteService owner, String first, String second, String third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final ApiResult call() {
        String setContactLabel = owner.service.setContactLabel(first, second, third);
        ApiResult callResult = new ApiResult();
        // A null or empty reply becomes status "1"; otherwise the reply text is the status.
        callResult.status = StringUtils2.isNullOrEmpty(setContactLabel) ? "1" : setContactLabel;
        return callResult;
    }
}
