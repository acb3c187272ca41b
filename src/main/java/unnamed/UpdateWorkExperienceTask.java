/*
 * A ProgressTaskRunner background step that sends one work entry through the owner's service with
 * updateJobExperience and returns its ApiResult.
 */
package unnamed;

import com.ralreno.oncon.data.WorkExperienceData;

final class UpdateWorkExperienceTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final WorkExperienceData item;

    UpdateWorkExperienceTask(ExpertRemoteService owner, WorkExperienceData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final ApiResult call() {
        return owner.service.updateJobExperience(item);
    }
}
