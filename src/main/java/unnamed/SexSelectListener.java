/*
 * Dialog click listener that sets the activity's sex text view from a two-entry options array,
 * using entry 0 for item 0 and entry 1 otherwise.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.ConsummationInfoActivity;

public final class SexSelectListener implements DialogInterface.OnClickListener {

    private ConsummationInfoActivity activity;

    public SexSelectListener(ConsummationInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any which other than 0 maps to the second entry. For example, which = 1 and which = -1
        // (DialogInterface.BUTTON_POSITIVE) both show options[1].
        if (which == 0) {
            ConsummationInfoActivity.getSexView(activity).setText(ConsummationInfoActivity.getSexOptions(activity)[0]);
        } else {
            ConsummationInfoActivity.getSexView(activity).setText(ConsummationInfoActivity.getSexOptions(activity)[1]);
        }
    }

}
