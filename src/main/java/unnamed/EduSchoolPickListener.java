/*
 * Start-year wheel listener: stores startYears[index] as the start year and moves the end-year
 * wheel one step past it, so picking index 3 selects end-year item 4.
 */
package unnamed;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduSchoolPickListener implements OptionSelectCallback {
    private EduExperienceDetailActivity activity;

    public EduSchoolPickListener(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        EduExperienceDetailActivity.setStartYear(this.activity, this.activity.startYears[index]);
        EduExperienceDetailActivity.getEndYearWheel(this.activity).setCurrentItem(index + 1);
    }
}
