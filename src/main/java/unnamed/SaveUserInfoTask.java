/*
 * Background task that saves the account's base info through the owner's expert service and
 * returns the service's result unchanged.
 */
package unnamed;

import com.ralreno.oncon.data.UserBaseInfoData;

final class SaveUserInfoTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final UserBaseInfoData item;

    SaveUserInfoTask(ExpertRemoteService owner, UserBaseInfoData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final ApiResult call() {
        return owner.service.setAccountBaseInfo(item);
    }
}
