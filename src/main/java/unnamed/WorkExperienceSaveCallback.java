/*
 * After a save request, packs the ApiResult into message 0 for the work-experience activity's
 * handler. It also puts the WorkExperienceData it was built with into the message's Bundle under
 * "workExperienceData", so the handler gets both the outcome and the record that was saved.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.ralreno.oncon.activity.WorkExperienceDetailActivity;
import com.ralreno.oncon.data.WorkExperienceData;

/**
 * 工作经历保存操作回调
 */
public final class WorkExperienceSaveCallback implements ProgressTaskRunner.ResultCallback {
    /**
     * 工作经历Activity
     */
    private WorkExperienceDetailActivity activity;
    
    /**
     * 工作经历数据
     */
    private final WorkExperienceData experienceData;
    
    /**
     * @param activity 工作经历Activity
     * @param experienceData 工作经历数据
     */
    public WorkExperienceSaveCallback(WorkExperienceDetailActivity activity,
            WorkExperienceData experienceData) {
        this.activity = activity;
        this.experienceData = experienceData;
    }
    
    @Override
    public final void onResult(final ApiResult apiResult) {
        Message msg = Message.obtain();
        // 保存工作经历的结果
        msg.what = 0;
        msg.obj = apiResult;
        Bundle bundle = new Bundle();
        // The handler has to read the record back with this same "workExperienceData" key.
        bundle.putSerializable("workExperienceData", experienceData);
        msg.setData(bundle);
        
        WorkExperienceDetailActivity.getActivityHandler(activity)
                                    .sendMessage(msg);
    }
}
