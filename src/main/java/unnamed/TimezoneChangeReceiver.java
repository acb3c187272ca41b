/*
 * Broadcast receiver for either a group or a batch message list, chosen by the activity's runtime
 * type; the intent is not read.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

/**
 * On a time zone change, has the group or batch message list redrawn (message 301 or 300) so
 * its times are shown in the new zone.
 */
public final class TimezoneChangeReceiver extends BroadcastReceiver {
	private Activity activity;

	public TimezoneChangeReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any activity that is not a group list is cast to the batch list, so the constructor must
		// get one of the two; group lists get 301 on handler51 and batch lists get 300 on handler.
		if (activity instanceof IMGroupMessageListActivity) {
			((IMGroupMessageListActivity) activity).handler51.sendEmptyMessage(301);
		} else {
			((IMBatchMessageListActivity) activity).handler.sendEmptyMessage(300);
		}
	}
}
