package com.ralreno.oncon.app.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnection;
import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.UUID;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import unnamed.ApiResult;
import unnamed.ContactAccountApi;
import unnamed.HttpHelper;

/**
 * The one-to-one chat settings: "sync this chat" fetches the chat's messages that prosody archived
 * (through the back-end replacement server) and stores those the app lacks in its history.
 */
@RunWith(RobolectricTestRunner.class)
public class IMP2PSettingActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void syncCurrentChatStoresMessageSentFromAnotherDevice() throws Exception {
		String me = newMobile();
		String peer = newMobile();
		String myPassword = register(me);
		String peerPassword = register(peer);
		AccountData.getInstance().setUsername(me);
		AccountData.getInstance().setBindphonenumber(me);
		SIXmppConnection conn = new SIXmppConnection(app);
		conn.logout(true);
		SIXmppAccout account = new SIXmppAccout();
		account.setAccoutInfo(me, myPassword, "test");
		conn.login(account);
		assertEquals("app logged in", 0, conn.getConnectionStatus());

		// The same account on another device writes to the peer: the app itself never sees it.
		XMPPConnection phone = xmpp(me, myPassword, "phone");
		XMPPConnection other = xmpp(peer, peerPassword, "peer");
		PacketCollector inbox = other.createPacketCollector(new PacketTypeFilter(Message.class));
		String text = "from my phone " + UUID.randomUUID();
		Message sent = new Message(peer + "@" + app.getString(R.string.im_domain), Message.Type.chat);
		sent.setBody(text);
		phone.sendPacket(sent);
		assertNotNull("peer got it", inbox.nextResult(5000));
		phone.disconnect();
		other.disconnect();

		IMP2PSettingActivity activity = Robolectric.buildActivity(IMP2PSettingActivity.class,
				new Intent(app, IMP2PSettingActivity.class).putExtra("data", peer)).setup().get();
		activity.findViewById(R.id.im_p2p_setting_sync_current).performClick();

		assertEquals(app.getString(R.string.sync_msg_succuss), waitForToast());
		SIXmppMessage stored = new SIXmppHistoryManager(app, me, myPassword).getMessageById(peer, sent.getPacketID());
		assertNotNull("synced message stored", stored);
		assertEquals(text, stored.getTextContent());
	}

	@Test
	public void syncRefusedByServerShowsItsReason() throws Exception {
		AccountData.getInstance().setBindphonenumber(newMobile());
		IMP2PSettingActivity activity = Robolectric.buildActivity(IMP2PSettingActivity.class,
				new Intent(app, IMP2PSettingActivity.class).putExtra("data", newMobile())).setup().get();
		activity.findViewById(R.id.im_p2p_setting_sync_all).performClick();

		assertEquals("not registered", waitForToast());
	}

	private static String newMobile() {
		return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
	}

	private String register(String mobile) throws Exception {
		ContactAccountApi api = new ContactAccountApi(app);
		assertEquals("0", api.sendVerifyCode(mobile).status);
		ApiResult reg = api.registerByMobile(mobile, BackendServer.sms(mobile));
		assertEquals("0", reg.status);
		return ((JSONObject) reg.getData()).getString("password");
	}

	private XMPPConnection xmpp(String user, String password, String resource) throws Exception {
		ConnectionConfiguration cfg = new ConnectionConfiguration(app.getString(R.string.im_host),
				app.getResources().getInteger(R.integer.im_port), app.getString(R.string.im_domain));
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(cfg);
		c.connect();
		c.login(user, password, resource);
		return c;
	}

	/** The text of the first toast of the screen's own layout, once the sync threads report back. */
	private static String waitForToast() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
				TextView text = toast.getView() == null ? null
						: (TextView) toast.getView().findViewById(R.id.group_op_result_text);
				if (text != null && text.getText() != null && text.getText().length() > 0) {
					return text.getText().toString();
				}
			}
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		return null;
	}
}
