/*
 * Logs account a in through the app, makes account b a raw Smack peer subscribed to a's presence,
 * and waits until b sees a as available. More than 20 seconds after login, with no messages in
 * between, the message tab is shown again, which wakes the ping thread. b's presence queue is then
 * drained, and no unavailable presence from a may arrive.
 */
package com.ralreno.oncon.api.core.im.core;

import static org.junit.Assert.assertNull;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.app.im.ui.ChatPeer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromContainsFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start: the ping thread, woken when the message tab is shown again, keeps a connection
 * that answered its ping, though no message came.
 */
@RunWith(RobolectricTestRunner.class)
public class OnconIMCorePingTest {

	@Test
	public void answeredPingKeepsTheConnection() throws Exception {
		// Both numbers share one clock remainder, so a and b differ only in their prefixes.
		String a = "1354" + System.currentTimeMillis() % 10000000, b = "1355" + System.currentTimeMillis() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(a);
		long login = System.currentTimeMillis();
		// b follows the presence of a's connection; a's app accepts, as Smack does by default
		XMPPConnection peer = ChatPeer.connect(b, AppStart.register(b));
		BlockingQueue<Presence> seen = new LinkedBlockingQueue<Presence>();
		peer.addPacketListener(p -> seen.add((Presence) p),
				new AndFilter(new PacketTypeFilter(Presence.class), new FromContainsFilter(a + "@" + ChatPeer.DOMAIN + "/")));
		Presence subscribe = new Presence(Presence.Type.subscribe);
		subscribe.setTo(a + "@" + ChatPeer.DOMAIN);
		peer.sendPacket(subscribe);
		AppStart.waitFor("a online for b", () -> seen.stream().anyMatch(p -> p.getType() == Presence.Type.available));

		// the login's ping was answered over 20 s ago, and no message came since
		Thread.sleep(login + 21000 - System.currentTimeMillis());
		AppStart.tab(tabs, "AA");
		Presence left = seen.poll(5, TimeUnit.SECONDS);
		// Each poll waits up to 5 s, and presences that are not unavailable are skipped; five
		// silent seconds leave null and end the loop.
		while (left != null && left.getType() != Presence.Type.unavailable) {
			left = seen.poll(5, TimeUnit.SECONDS);
		}
		assertNull("b saw a leave", left);
	}
}
