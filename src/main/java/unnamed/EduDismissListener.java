/*
 * Dialog button listener that only dismisses the activity's time dialog, without copying the
 * picked years into the time field.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduDismissListener implements DialogInterface.OnClickListener {
    private EduExperienceDetailActivity activity;

    public EduDismissListener(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EduExperienceDetailActivity.getTimeDialog(this.activity).dismiss();
    }
}
