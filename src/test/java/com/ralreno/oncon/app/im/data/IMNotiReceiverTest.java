/*
 * Logs a fresh account in and waits for the IM heartbeat alarm and for the connection to come
 * online. It then forces a logout and fires the alarm's PendingIntent by hand, waiting for the
 * connection to come back. A connection status of 0 is taken as online and 1 as offline, as the
 * waits' labels read.
 */
package com.ralreno.oncon.app.im.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ralreno.oncon.activity.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImManager;

/**
 * In the background, from the start: logging in brings the account online on the prosody of
 * .ci/prosody.sh and sets the IM heartbeat alarm; when the connection is lost, the alarm's
 * broadcast brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotiReceiverTest {

	@Test
	public void loginOnlineAndHeartbeatAlarmBringsConnectionBack() throws Exception {
		AppStart.loggedIn("1353" + System.currentTimeMillis() % 10000000);
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The alarm is set by work the login starts, so the test polls for it. Its operation is
		// kept to be sent by hand below rather than at the alarm's time.
		AppStart.waitFor("the heartbeat alarm", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		PendingIntent heartbeat = shadowOf(alarms).peekNextScheduledAlarm().operation;
		assertEquals("ONCON_IM_HEARTBEAT", shadowOf(heartbeat).getSavedIntent().getAction());
		// The first online wait comes after the alarm check; both come from the same login.
		AppStart.waitFor("online", () -> ImManager.getInstance().connection.getConnectionStatus() == 0);

		ImManager.getInstance().connection.logout(true);
		// the connection closes on its own thread, which reports the status when it is done
		AppStart.waitFor("offline", () -> ImManager.getInstance().connection.getConnectionStatus() == 1);
		// Sending the PendingIntent delivers the heartbeat broadcast at once, and its receiver
		// brings the connection back.
		heartbeat.send();
		AppStart.waitFor("online again", () -> ImManager.getInstance().connection.getConnectionStatus() == 0);
	}
}
