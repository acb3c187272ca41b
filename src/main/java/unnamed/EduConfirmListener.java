/*
 * Confirm button of the year-range dialog: writes the chosen start and end years into the
 * activity's time field as "start-end", then closes the time dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduConfirmListener implements DialogInterface.OnClickListener {
    private EduExperienceDetailActivity activity;

    public EduConfirmListener(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For example, a start year of 2010 and an end year of 2014 give the text "2010-2014".
        EduExperienceDetailActivity.getTimeValue(this.activity).setText(EduExperienceDetailActivity.getStartYear(this.activity) + "-"
                + EduExperienceDetailActivity.getEndYear(this.activity));
        EduExperienceDetailActivity.getTimeDialog(this.activity).dismiss();
    }
}
