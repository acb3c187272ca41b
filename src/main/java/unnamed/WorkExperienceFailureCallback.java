/*
 * Forwards any ApiResult it receives to the work-experience activity's handler as message 2, with
 * the result as obj. No status check happens here.
 */
package unnamed;

import com.ralreno.oncon.activity.WorkExperienceDetailActivity;

/**
 * 工作经历回调，以消息2通知界面
 */
public final class WorkExperienceFailureCallback implements ProgressTaskRunner.ResultCallback {
    /**
     * 获取工作经历Activity
     */
    private WorkExperienceDetailActivity activity;
    
    /**
     * @param activity 获取工作经历Activity
     */
    public WorkExperienceFailureCallback(
            WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final ApiResult apiResult) {
        WorkExperienceDetailActivity.getActivityHandler(activity)
                .obtainMessage(2, apiResult)
                .sendToTarget();
    }
}
