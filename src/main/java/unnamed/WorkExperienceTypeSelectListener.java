/*
 * Start-year wheel callback. It stores startYears[selectedIndex] as the start year and moves the
 * end-year wheel's start index to selectedIndex + 1, so picking index 3 makes the end wheel begin
 * at index 4.
 */
package unnamed;

import com.ralreno.oncon.activity.WorkExperienceDetailActivity;

/**
 * 工作经历起始年份选择监听类
 */
public final class WorkExperienceTypeSelectListener implements
        OptionSelectCallback {

    /**
     * 工作经历Activity
     */
    private WorkExperienceDetailActivity activity;
    
    /**
     * @param activity 工作经历Activity
     */
    public WorkExperienceTypeSelectListener(WorkExperienceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(final int selectedIndex) {
        WorkExperienceDetailActivity.setStartYear(activity,
                activity.startYears[selectedIndex]);
        WorkExperienceDetailActivity.getEndYearWheel(activity).setStartIndex(
                selectedIndex + 1);
    }
}
