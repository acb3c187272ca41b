/*
 * Forwards a task result to the education detail activity's handler as message code 1, with the
 * ApiResult as obj, and leaves all handling to that handler.
 */
package unnamed;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduLoadCallback implements ProgressTaskRunner.ResultCallback {
    private EduExperienceDetailActivity activity;

    public EduLoadCallback(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        EduExperienceDetailActivity.getHandler(this.activity).obtainMessage(1, result).sendToTarget();
    }
}
