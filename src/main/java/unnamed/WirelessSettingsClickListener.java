/*
 * Dialog button handler for ModifyNickActivity that opens the system wireless settings. If no
 * activity handles that action, it falls back to the general settings screen.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralreno.oncon.activity.ModifyNickActivity;

public final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
    private final ModifyNickActivity activity;

    public WirelessSettingsClickListener(ModifyNickActivity.ModifyNickHandler handler, ModifyNickActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent();
        intent.setAction("android.settings.WIRELESS_SETTINGS");
        // NEW_TASK starts the settings screen in its own task instead of on top of this activity's
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.activity.startActivity(intent);
        } catch(ActivityNotFoundException exception) {
            // The same intent is reused, with its flag kept and only the action changed. If this
            // second start also fails, the exception is dropped and no screen opens.
            intent.setAction("android.settings.SETTINGS");
            try {
                this.activity.startActivity(intent);
            } catch(Exception exception1) {
            }
        }
    }
}
