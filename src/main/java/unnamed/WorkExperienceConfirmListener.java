/*
 * Confirm button of the work-experience year dialog. It writes the selected start and end years
 * into the time view as "start-end", so 2010 and 2014 give "2010-2014", then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.WorkExperienceDetailActivity;

/**
 * 工作经历确定点击监听类
 */
public final class WorkExperienceConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 工作经历Activity
     */
    private WorkExperienceDetailActivity activity;
    
    /**
     * @param activity 工作经历Activity
     */
    public WorkExperienceConfirmListener(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The years are read at click time, so the view shows whatever the wheel listeners stored
        // last.
        WorkExperienceDetailActivity.getTimeView(activity).setText(
                WorkExperienceDetailActivity.getStartYear(activity) + "-"
                        + WorkExperienceDetailActivity.getEndYear(activity));
        WorkExperienceDetailActivity.getTimeDialog(activity).dismiss();
    }
}
