/*
 * Takes the end time picked in a date-time dialog and formats it with StringUtils2.formatTime. It
 * commits that value to the app's shared preferences under "disturbEndTime" and shows the same
 * formatted text in the activity's end-time view.
 */
package unnamed;

import android.content.SharedPreferences;

import com.ralreno.oncon.activity.DisturbOpenOrCloseSetActivity;
import com.ralreno.oncon.application.MyApplication;

public final class DisturbEndListener implements DateTimePickerDialog.OnDateTimeSelectedListener {
    private DisturbOpenOrCloseSetActivity activity;

    public DisturbEndListener(DisturbOpenOrCloseSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(String time) {
        AppSettings settings = MyApplication.getInstance().settings;
        String formatted = StringUtils2.formatTime(time);
        SharedPreferences.Editor editor = settings.preferences.edit();
        editor.putString("disturbEndTime", formatted);
        // commit() writes synchronously, so the stored value is in place before the view changes.
        editor.commit();
        DisturbOpenOrCloseSetActivity.getEndTimeView(this.activity).setText(StringUtils2.formatTime(time));
    }
}
