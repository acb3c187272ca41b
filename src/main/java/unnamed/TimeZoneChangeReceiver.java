/*
 * Broadcast receiver bound to one chat message list; any broadcast it gets posts empty message 301
 * to that screen's handler53.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

/**
 * On a time zone change, has the chat's message list redrawn (message 301) so its times are
 * shown in the new zone.
 */
public final class TimeZoneChangeReceiver extends BroadcastReceiver {
	private IMMessageListActivity activity;

	public TimeZoneChangeReceiver(IMMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not checked, so only the registration decides which broadcasts trigger the
		// redraw.
		activity.handler53.sendEmptyMessage(301);
	}
}
