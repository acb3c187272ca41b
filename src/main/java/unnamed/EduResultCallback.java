/*
 * Forwards a task result to the education detail activity's handler as message code 2, with the
 * ApiResult as obj. The code keeps it apart from results sent as 0 or 1.
 */
package unnamed;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduResultCallback implements ProgressTaskRunner.ResultCallback {
    private EduExperienceDetailActivity activity;

    public EduResultCallback(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        EduExperienceDetailActivity.getHandler(this.activity).obtainMessage(2, result).sendToTarget();
    }
}
