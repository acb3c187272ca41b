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
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Group chat from the app's start: the group service's notice that b invited the app's account
 * brings it into b's room and shows as its event's words in the message tab and the chat, b's
 * message there opens the group screen from the message tab, the app's text and voice reach b
 * and its text shows as sent, and b's answer shows in the screen's list, where the room's subject
 * makes no row; b's rename shows in the open chat's title.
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
		// b's app adds a to b's room: the group service tells a, whose app joins it and words the event
		assertEquals(NetInterface.STATUS.SUCCESS, new NetInterface().chatroom_member_add(room, b,
				new ArrayList<String>(Arrays.asList(a)), new ArrayList<String>(Arrays.asList(NetInterface.ROLE_MEMBER))));
		AppStart.waitFor("a in the room", () -> muc.getOccupantsCount() == 2);
		String invited = peer.list.getString(R.string.invite_group_msg, b, peer.list.getString(R.string.you));
		ListView threads = (ListView) peer.list.findViewById(R.id.im_thread_list_DLL);
		AppStart.waitFor("the invitation's row", () -> threads.getAdapter().getCount() > threads.getHeaderViewsCount()
				&& invited.equals(((TextView) threads.getAdapter().getView(threads.getHeaderViewsCount(), null, threads)
						.findViewById(R.id.im_thread_listitem_msg)).getText().toString()));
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
		int first = 0;
		while (!(rows.getAdapter().getItem(first) instanceof SIXmppMessage)) {
			first++;
		}
		assertEquals(invited, ((TextView) rows.getAdapter().getView(first, null, rows).findViewById(R.id.message_system))
				.getText().toString());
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
