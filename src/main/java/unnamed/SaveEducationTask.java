/*
 * Background task that saves one education entry through the owner's expert service and returns
 * the service's result unchanged.
 */
package unnamed;

import com.ralreno.oncon.data.EduExperienceData;

final class SaveEducationTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final EduExperienceData item;

    SaveEducationTask(ExpertRemoteService owner, EduExperienceData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final ApiResult call() {
        return owner.service.setEduExperience(item);
    }
}
