/*
 * Background task that deletes a job experience by code through the owner's expert service and
 * returns its result.
 */
package unnamed;

final class RemoveItemTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String code;

    RemoveItemTask(ExpertRemoteService owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final ApiResult call() {
        return owner.service.deleteJobExperience(code);
    }
}
