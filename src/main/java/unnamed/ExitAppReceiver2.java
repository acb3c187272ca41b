/*
 * Broadcast receiver that, on the "com.exit.app" action, marks TabBaseActivity for restart and
 * finishes the held activity. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.activity.TabBaseActivity;

public final class ExitAppReceiver2 extends BroadcastReceiver {

	private TabBaseActivity activity;
	
	public ExitAppReceiver2(TabBaseActivity handler) {
		super();
		activity = handler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.exit.app".equals(intent.getAction())) {
			TabBaseActivity.markRestart(true);
			activity.finish();
		}
	}

}
