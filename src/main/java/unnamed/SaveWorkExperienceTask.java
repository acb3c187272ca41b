/*
 * Background task that saves one work experience entry through the owner's expert service and
 * returns the service's result unchanged.
 */
package unnamed;

import com.ralreno.oncon.data.WorkExperienceData;

final class SaveWorkExperienceTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final WorkExperienceData item;

    SaveWorkExperienceTask(ExpertRemoteService owner, WorkExperienceData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final ApiResult call() {
        return owner.service.setJobExperience(item);
    }
}
