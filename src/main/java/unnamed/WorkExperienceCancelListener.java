/*
 * Cancel button of the work-experience year dialog. It only dismisses the activity's time dialog
 * and does not touch the start or end year, so the time view keeps its previous text.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.WorkExperienceDetailActivity;

/**
 * 工作经历取消点击监听类
 */
public final class WorkExperienceCancelListener implements DialogInterface.OnClickListener {
    /**
     * 工作经历Activity
     */
    private WorkExperienceDetailActivity activity;
    
    /**
     * @param activity 工作经历Activity
     */
    public WorkExperienceCancelListener(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        WorkExperienceDetailActivity.getTimeDialog(activity).dismiss();
    }
}
