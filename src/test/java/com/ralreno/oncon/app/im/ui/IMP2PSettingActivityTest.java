/*
 * Drives the one-to-one chat settings' two sync actions end to end. Two fresh accounts chat, then
 * a second connection of the app's own account sends messages that the app never receives. The
 * test checks that each sync stores them in the local history, looked up by packet id. fromPhone
 * sends one such message and waits until b has it. waitForToasts counts success toasts across the
 * whole test, so the second sync has to wait for two.
 */
package com.ralreno.oncon.app.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.UUID;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The one-to-one chat settings, opened from the chat's title: "sync this chat" and "sync all chats"
 * fetch the messages that prosody archived (through the back-end replacement server) and store
 * those the app lacks in its history.
 */
@RunWith(RobolectricTestRunner.class)
public class IMP2PSettingActivityTest {

	@Test
	public void syncStoresMessagesSentFromAnotherDevice() throws Exception {
		// Each account name is a fixed prefix plus the last seven digits of the current time, so
		// every run uses new accounts. The two prefixes keep a and b apart even within the same
		// millisecond.
		String a = "1359" + System.currentTimeMillis() % 10000000;
		String b = "1354" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, b);
		Message hello = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		hello.setBody("hello from b");
		// b writes first so that the app holds a conversation with b, whose row then opens the
		// chat screen.
		peer.b.sendPacket(hello);
		IMMessageListActivity chat = AppStart.next(peer.openRow(), IMMessageListActivity.class);

		// The same account on another device writes to b: the app itself never sees it.
		String password = AccountData.getInstance().getPassword();
		// This connection logs in as a with the app's stored password. What it sends is outgoing
		// for a, so the app's own connection gets no copy to store.
		XMPPConnection phone = ChatPeer.connect(a, password);
		Message first = fromPhone(phone, peer, b);
		AppStart.tap(chat.findViewById(R.id.common_title_TV_right));
		IMP2PSettingActivity settings = AppStart.next(chat, IMP2PSettingActivity.class);
		AppStart.tap(settings.findViewById(R.id.im_p2p_setting_sync_current));
		// The sync answers by toast, so the history is read only after the first success toast. It
		// is opened with the same account and password the app uses.
		waitForToasts(settings.getString(R.string.sync_msg_succuss), 1);
		SIXmppHistoryManager history = new SIXmppHistoryManager(settings, a, password);
		SIXmppMessage stored = history.getMessageById(b, first.getPacketID());
		assertNotNull("synced message stored", stored);
		assertEquals(first.getBody(), stored.getTextContent());

		// The second message is sent after the first sync, so only the "sync all" action can bring
		// it into the history.
		Message second = fromPhone(phone, peer, b);
		phone.disconnect();
		AppStart.tap(settings.findViewById(R.id.im_p2p_setting_sync_all));
		// Two toasts are needed because the first sync's toast is still among those already shown.
		waitForToasts(settings.getString(R.string.sync_msg_succuss), 2);
		assertNotNull("message of all chats stored", history.getMessageById(b, second.getPacketID()));
	}

	/** A text the other device sends to b, once b has it. */
	private static Message fromPhone(XMPPConnection phone, ChatPeer peer, String b) throws Exception {
		Message sent = new Message(b + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		sent.setBody("from my phone " + UUID.randomUUID());
		phone.sendPacket(sent);
		// Waiting until b receives the body means the server has handled the message before any
		// sync asks for it. The random UUID keeps the two bodies apart.
		assertEquals(sent.getBody(), peer.nextBody("from my phone").getBody());
		return sent;
	}

	/** Waits until the screen's own toast view has shown the text that many times. */
	private static void waitForToasts(String text, int times) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Only toasts whose view has the result text view and shows exactly this text are counted.
		// waitFor re-checks the count until it reaches times.
		AppStart.waitFor(times + " toasts " + text, () -> Shadows.shadowOf(app).getShownToasts().stream()
				.map(Toast::getView)
				.filter(v -> v != null && v.findViewById(R.id.group_op_result_text) != null)
				.filter(v -> text.equals(((TextView) v.findViewById(R.id.group_op_result_text)).getText().toString()))
				.count() >= times);
	}
}
