/*
 * End-year wheel callback: stores activity.endYears[selectedIndex] as the activity's end year. The
 * index must lie inside endYears, or the array access throws.
 */
package unnamed;

import com.ralreno.oncon.activity.WorkExperienceDetailActivity;

/**
 * 工作经历日期选项选择监听类
 */
public final class WorkExperienceOptionSelectListener implements
        OptionSelectCallback {

    /**
     * 工作经历Activity
     */
    private WorkExperienceDetailActivity activity;
    
    /**
     * @param activity 工作经历Activity
     */
    public WorkExperienceOptionSelectListener(
            WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(final int selectedIndex) {
        WorkExperienceDetailActivity.setEndYear(activity,
                activity.endYears[selectedIndex]);
    }
}
