package com.ralreno.oncon.app.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.LoadingActivity;
import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ImManager;

/**
 * Group chat from the app's start: the group service's notice that b invited the app's account
 * brings it into b's room and shows as its event's words in the message tab and the chat, b's
 * message there opens the group screen from the message tab, the app's text and voice reach b
 * and its text shows as sent, and b's answer shows in the screen's list, where the room's subject
 * makes no row; b's rename shows in the open chat's title; the more panel has one page dot for its
 * one page.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupMessageListActivityTest {

	@Test
	public void invitedGroupTextAndVoiceReachMemberAndAnswerShows() throws Exception {
		String a = "1357" + System.currentTimeMillis() % 10000000;
		String b = "1358" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, b);
		String room = "room" + System.currentTimeMillis();
		MultiUserChat muc = invited(peer, room, a, b);
		String invited = peer.list.getString(R.string.invite_group_msg, b, peer.list.getString(R.string.you));
		ListView threads = (ListView) peer.list.findViewById(R.id.im_thread_list_DLL);
		AppStart.waitFor("the invitation's row", () -> threads.getAdapter().getCount() > threads.getHeaderViewsCount()
				&& invited.equals(((TextView) threads.getAdapter().getView(threads.getHeaderViewsCount(), null, threads)
						.findViewById(R.id.im_thread_listitem_msg)).getText().toString()));
		// b names the room: its subject is no chat row
		muc.changeSubject("Heart room");
		say(muc, "hello room");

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
		say(muc, answer);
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
		// the more panel, rebuilt on each message sent or shown, has one page and so one page dot
		AppStart.tap(chat.findViewById(R.id.im_message__more));
		assertEquals(1, ((ViewGroup) chat.findViewById(R.id.vPager_pointer)).getChildCount());
		// "@" typed in the empty input opens the member picker; what is typed next follows the "@"
		EditText input = (EditText) chat.findViewById(R.id.im_message__edit);
		input.append("@");
		input.getText().insert(input.getSelectionStart(), "b");
		assertEquals(" @b", input.getText().toString());
	}

	/**
	 * After 注销 and a new login of the same user the app is in its room again: its chat opens and
	 * shows, once each, b's message and the app's text from before and b's message sent while the
	 * app was away (the room's history), then b's next one; the app's new text reaches b.
	 */
	@Test
	public void afterLogoutAndLoginTheChatGetsWhatCameMeanwhileOnceAndTheAppsTextReachesMember() throws Exception {
		String a = "1357" + System.currentTimeMillis() % 10000000;
		String b = "1358" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, b);
		MultiUserChat muc = invited(peer, "room" + System.currentTimeMillis(), a, b);
		say(muc, "before");
		IMGroupMessageListActivity chat = AppStart.next(peer.openRow(), IMGroupMessageListActivity.class);
		ChatPeer.waitForRow(chat, ChatPeer.received("before"));
		ChatPeer.sendText(chat, "hi b");
		peer.nextBody("hi b");
		String password = AccountData.getInstance().getPassword();
		// the chat's back button closes it; the more tab's settings log out
		AppStart.tap(chat.findViewById(R.id.common_title_TV_left));
		LoginActivity login = AppStart.logOut(peer.tabs);
		AppStart.waitFor("a out of the room", () -> muc.getOccupantsCount() == 1);
		say(muc, "away");
		TabMainActivity tabs = AppStart.logIn(login, a, password);
		AppStart.waitFor("a back in the room", () -> muc.getOccupantsCount() == 2);

		IMGroupMessageListActivity again = AppStart.next(ChatPeer.openRow(AppStart.tab(tabs, "AA")), IMGroupMessageListActivity.class);
		ChatPeer.waitForRow(again, ChatPeer.received("away"));
		say(muc, "after");
		ChatPeer.waitForRow(again, ChatPeer.received("after"));
		for (String text : new String[] { "before", "hi b", "away", "after" }) {
			assertEquals(text, 1, rows(again, text));
		}
		ChatPeer.sendText(again, "hi again");
		peer.nextBody("hi again");
	}

	/**
	 * A start with the saved account after the app's process ended joins its rooms too (the message
	 * tab wakes the IM heartbeat, whose ping thread logs in again): b's message sent meanwhile shows.
	 */
	@Test
	public void startWithTheSavedAccountJoinsItsRooms() throws Exception {
		String a = "1357" + System.currentTimeMillis() % 10000000;
		String b = "1358" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, b);
		MultiUserChat muc = invited(peer, "room" + System.currentTimeMillis(), a, b);
		// the app's process ends, its screens and connection with it
		AppStart.stopAll();
		ImManager.getInstance().connection.logout(true);
		AppStart.waitFor("a out of the room", () -> muc.getOccupantsCount() == 1);
		say(muc, "away");
		TabMainActivity tabs = AppStart.next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), TabMainActivity.class);
		ChatPeer.waitForRow(AppStart.next(ChatPeer.openRow(AppStart.tab(tabs, "AA")), IMGroupMessageListActivity.class),
				ChatPeer.received("away"));
	}

	/** b's room, to which b's app adds a: the group service tells a, whose app joins it and words the event. */
	static MultiUserChat invited(ChatPeer peer, String room, String a, String b) throws Exception {
		MultiUserChat muc = new MultiUserChat(peer.b, room + "@conference." + ChatPeer.DOMAIN);
		muc.join(b + "_peer");
		assertEquals(NetInterface.STATUS.SUCCESS, new NetInterface().chatroom_member_add(room, b,
				new ArrayList<String>(Arrays.asList(a)), new ArrayList<String>(Arrays.asList(NetInterface.ROLE_MEMBER))));
		AppStart.waitFor("a in the room", () -> muc.getOccupantsCount() == 2);
		return muc;
	}

	static void say(MultiUserChat muc, String text) throws Exception {
		Message message = muc.createMessage();
		message.setBody(text);
		muc.sendMessage(message);
	}

	/** How many rows of the chat show the text. */
	static int rows(Activity chat, String text) {
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		int count = 0;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) instanceof SIXmppMessage
					&& text.equals(((SIXmppMessage) rows.getAdapter().getItem(i)).getTextContent())) {
				count++;
			}
		}
		return count;
	}
}
