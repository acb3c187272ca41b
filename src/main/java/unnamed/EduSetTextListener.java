/*
 * Confirm button of the record dialog: copies the record value last stored by the record wheel
 * into the record field, then dismisses the record dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduSetTextListener implements DialogInterface.OnClickListener {
    private EduExperienceDetailActivity activity;

    public EduSetTextListener(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EduExperienceDetailActivity.getRecordValue(this.activity).setText(EduExperienceDetailActivity.getRecord(this.activity));
        EduExperienceDetailActivity.getRecordDialog(this.activity).dismiss();
    }
}
