/*
 * Broadcast receiver bound to one conversation list; any broadcast it gets posts empty message 0
 * to that list's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.app.im.ui.IMListActivity;

/**
 * On a time zone change, has the conversation list reloaded (message 0) so its times are shown
 * in the new zone.
 */
public final class TimeZoneReceiver3 extends BroadcastReceiver {
	private IMListActivity activity;

	public TimeZoneReceiver3(IMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not read; only the registration decides which broadcasts reach here.
		IMListActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
