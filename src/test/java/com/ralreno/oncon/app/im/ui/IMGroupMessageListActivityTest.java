package com.ralreno.oncon.app.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.yiwen_expert.R;

import java.util.UUID;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Group chat from the app's start: the group service's notice that b invited the app's account
 * brings it into b's room, b's message there opens the group screen from the message tab, the
 * app's text and voice reach b and its text shows as sent, and b's answer shows in the screen's
 * list, where the room's subject makes no row; b's rename shows in the open chat's title.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupMessageListActivityTest {

	@Test
	public void invitedGroupTextAndVoiceReachMemberAndAnswerShows() throws Exception {
		String a = "1357" + System.currentTimeMillis() % 10000000;
		String b = "1358" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, b);
		String room = "room" + System.currentTimeMillis();
		MultiUserChat muc = new MultiUserChat(peer.b, room + "@conference." + ChatPeer.DOMAIN);
		muc.join(b + "_peer");
		// the group service's accounts are "900..."
		String service = "900" + System.currentTimeMillis() % 10000000;
		XMPPConnection notices = ChatPeer.connect(service, AppStart.register(service));
		Message invite = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		invite.setBody("m1_chatroom_msg@@@ralreno-oncon@@@v1.0|||roomJID=" + room + "@conference." + ChatPeer.DOMAIN
				+ "|||userJID=" + b + "|||memberJID=" + a + "|||opt=invite");
		notices.sendPacket(invite);
		AppStart.waitFor("a in the room", () -> muc.getOccupantsCount() == 2);
		notices.disconnect();
		// b names the room: its subject is no chat row
		muc.changeSubject("Heart room");
		Message hello = muc.createMessage();
		hello.setBody("hello room");
		muc.sendMessage(hello);

		IMGroupMessageListActivity chat = AppStart.next(peer.openRow(), IMGroupMessageListActivity.class);
		ChatPeer.sendTextAndVoice(chat);
		Message text = peer.nextBody("hi");
		assertEquals("hi b", text.getBody());
		// shown and kept as sent
		ChatPeer.waitForRow(chat, m -> text.getPacketID().equals(m.getId()) && m.getStatus() == SIXmppMessage.SendStatus.STATUS_SENT);
		AppStart.waitFor("the text stored as sent", () -> IMDataDB.getInstance().queryMessageOfThreadById(room,
				text.getPacketID()).getStatus() == SIXmppMessage.SendStatus.STATUS_SENT);
		SIXmppMessage voice = OnconIMMessage.createSIXmppMessageBySmackMessage(peer.nextBody(OnconIMMessage.EXTEND_HEAD),
				SIXmppMessage.SourceType.RECEIVE_MESSAGE, true);
		assertEquals(SIXmppMessage.ContentType.TYPE_AUDIO, voice.getContentType());

		String answer = "answer " + UUID.randomUUID();
		Message reply = muc.createMessage();
		reply.setBody(answer);
		muc.sendMessage(reply);
		ChatPeer.waitForRow(chat, ChatPeer.received(answer));
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) instanceof SIXmppMessage) {
				assertFalse("row " + i + " is empty", TextUtils.isEmpty(((SIXmppMessage) rows.getAdapter().getItem(i)).getTextContent()));
			}
		}
		// b renames the room: the open chat's title follows
		muc.changeSubject("Warm room");
		TextView title = (TextView) chat.findViewById(R.id.common_title_TV_center);
		AppStart.waitFor("the new name in the title", () -> "Warm room".equals(title.getText().toString()));
	}
}
