/*
 * Dialog button listener that dismisses the education activity's record dialog and ignores which
 * dialog object or which button raised the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;

public final class EduCancelListener implements DialogInterface.OnClickListener {
    private EduExperienceDetailActivity activity;

    public EduCancelListener(EduExperienceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EduExperienceDetailActivity.getRecordDialog(this.activity).dismiss();
    }
}
