/*
 * Listens for the "com.exit.app" broadcast action and closes the bound activity; intents with any
 * other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.activity.FragmentBaseActivity;

public final class ExitAppReceiver extends BroadcastReceiver {

    private FragmentBaseActivity activity;

    public ExitAppReceiver(FragmentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.exit.app".equals(intent.getAction())) {
            // The restart flag is set before finish is called, so it is already in place while the
            // activity closes.
            FragmentBaseActivity.markRestart(true);
            activity.finish();
        }
    }
}
