/*
 * Forwards the ApiResult to the work-experience activity's handler as message 1, with the result
 * as obj and no status check. It differs from the message-2 callback only in that code.
 */
package unnamed;

import com.ralreno.oncon.activity.WorkExperienceDetailActivity;

/**
 * 获取工作经历回调，以消息1通知界面
 */
public final class WorkExperienceSuccessCallback implements ProgressTaskRunner.ResultCallback {
    /**
     * 工作经历Activity
     */
    private WorkExperienceDetailActivity activity;
    
    /**
     * @param activity 工作经历Activity
     */
    public WorkExperienceSuccessCallback(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final ApiResult apiResult) {
        WorkExperienceDetailActivity.getActivityHandler(activity)
                .obtainMessage(
                        1, apiResult)
                .sendToTarget();
    }
}
