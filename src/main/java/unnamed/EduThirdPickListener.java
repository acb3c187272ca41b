/*
 * Record wheel listener that stores schoolRecords[index] as the activity's record, which the
 * record dialog's confirm button later writes to the screen.
 */
package unnamed;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduThirdPickListener implements OptionSelectCallback {
    private EduExperienceDetailActivity activity;

    public EduThirdPickListener(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        EduExperienceDetailActivity.setRecord(this.activity, this.activity.schoolRecords[index]);
    }
}
