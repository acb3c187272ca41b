/*
 * Broadcast receiver that sets BaseActivity's static restart flag to true and finishes its
 * activity when the "com.exit.app" action arrives. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.activity.BaseActivity;

public final class ExitReceiver extends BroadcastReceiver {

    private BaseActivity activity;

    public ExitReceiver(BaseActivity a) {
        activity = a;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // With the constant first, an intent that has no action is ignored instead of throwing.
        if ("com.exit.app".equals(action)) {
            BaseActivity.setRestartFlag(true);
            activity.finish();
        }
    }
}
