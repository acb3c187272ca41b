/*
 * End-year wheel listener that stores endYears[index] as the end year; index must lie within
 * endYears or the array lookup throws.
 */
package unnamed;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduSecondPickListener implements OptionSelectCallback {
    private EduExperienceDetailActivity activity;

    public EduSecondPickListener(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        EduExperienceDetailActivity.setEndYear(this.activity, this.activity.endYears[index]);
    }
}
