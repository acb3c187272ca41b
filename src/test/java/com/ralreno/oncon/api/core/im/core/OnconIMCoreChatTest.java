/*
 * Logs the app's own XMPP core in as ME against the test backend, and opens a plain Smack
 * connection as PEER whose listener queues every message that has a body. The test clears the
 * shadowed active network and sends a text through the core. It then polls the history store until
 * the message shows error status, and checks that PEER's queue gets nothing within a second.
 * tearDown disconnects the peer after each test.
 */
package com.ralreno.oncon.api.core.im.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnection;
import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import unnamed.HttpHelper;

/**
 * A message sent while the device has no network is stored as failed and
 * reaches nobody (the chat itself from the start: app.im.ui.IMMessageListActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class OnconIMCoreChatTest {
	private static final String ME = "13800000001";
	private static final String PEER = "13800000002";
	private Application app;
	private SIXmppConnection conn;
	private XMPPConnection peer;
	/**
	 * Smack's listener thread fills this queue while the test thread reads it, so a thread-safe
	 * blocking queue is used; messages without a body never enter it.
	 */
	private final BlockingQueue<Message> peerInbox = new LinkedBlockingQueue<Message>();

	@Before
	public void setUp() throws Exception {
		// The port that start(0) returns goes into the backend url that HttpHelper uses.
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		app = RuntimeEnvironment.getApplication();
		conn = new SIXmppConnection(app);
		// The core is one per process: another test may have left a different account online.
		conn.logout(true);
		SIXmppAccout account = new SIXmppAccout();
		account.setAccoutInfo(ME, "123456", "test");
		conn.login(account);
		// The login must leave a connection status of 0 before the peer joins.
		assertEquals("app logged in", 0, conn.getConnectionStatus());

		// The peer connects straight to the local server at port 5322, with security disabled.
		ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5322, "im.chat.example");
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		peer = new XMPPConnection(cfg);
		peer.connect();
		peer.login(PEER, "123456", "peer");
		peer.addPacketListener(new PacketListener() {
			public void processPacket(Packet p) {
				if (((Message) p).getBody() != null) {
					peerInbox.add((Message) p);
				}
			}
		}, new PacketTypeFilter(Message.class));
	}

	@After
	public void tearDown() {
		peer.disconnect();
	}

	@Test
	public void messageSentWithoutConnectionIsMarkedFailed() throws Exception {
		// the device loses its network
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The id of the returned message is the key for the history lookup below.
		SIXmppMessage sent = conn.getChatManager().createChat(PEER).sendTextMessage("lost", SIXmppThreadInfo.Type.P2P);
		SIXmppHistoryManager history = new SIXmppHistoryManager(app, ME, "123456");
		SIXmppMessage stored = null;
		// Polls up to 50 times at 100 ms, about five seconds, and stops early once the stored copy
		// is marked STATUS_ERROR.
		for (int i = 0; i < 50; i++) {
			stored = history.getMessageById(PEER, sent.getId());
			if (stored != null && stored.getStatus() == SIXmppMessage.SendStatus.STATUS_ERROR) {
				break;
			}
			Thread.sleep(100);
		}
		// The last lookup is checked, so a timeout shows up as either null or a status other than
		// error.
		assertNotNull(stored);
		assertEquals(SIXmppMessage.SendStatus.STATUS_ERROR, stored.getStatus());
		// poll waits one second; null means PEER received no message with a body.
		assertTrue(peerInbox.poll(1, TimeUnit.SECONDS) == null);
	}
}
