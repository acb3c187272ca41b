/*
 * Background step for ProgressTaskRunner that holds one code; call passes it to the owner's
 * service.deleteEduExperience and returns that ApiResult as is.
 */
package unnamed;

final class FetchItemTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String code;

    FetchItemTask(ExpertRemoteService owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final ApiResult call() {
        return owner.service.deleteEduExperience(code);
    }
}
