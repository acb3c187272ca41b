/*
 * Drives the whole path of sending a song. Peer b first messages a, so a's thread list has a row
 * to open into the chat. The chat's more bar opens ChooseSongActivity, and a search finds the one
 * song that BackendServer.addSong put in the catalogue. SendMusicActivity plays and sends that
 * song. Each finished activity's result is then handed back by hand, and b must receive a music
 * message that names the song.
 */
package com.ralreno.oncon.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.app.im.ui.ChatPeer;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.yiwen_expert.R;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * A song from a chat's more bar: the catalogue is searched, the song chosen and sent, and it
 * reaches the chat's other party.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseSongActivityTest {

	@Test
	public void songChosenFromTheMoreBarReachesPeer() throws Exception {
		// Both numbers end in the current time modulo 10000000 (up to seven digits), so each run
		// uses fresh accounts, and the different prefixes keep a and b apart.
		String a = "1353" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, "1352" + System.currentTimeMillis() % 10000000);
		String songId = BackendServer.addSong("Sunny Day", "Jay", new byte[] { 1, 2, 3 });
		Message hello = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		hello.setBody("hello from b");
		peer.b.sendPacket(hello);
		IMMessageListActivity chat = AppStart.next(peer.openRow(), IMMessageListActivity.class);

		chat.findViewById(R.id.im_message__more).performClick();
		// Idling the main looper lets the more bar finish its layout before the first page of the
		// pager's button grid is read.
		ShadowLooper.idleMainLooper();
		GridView buttons = (GridView) ((ViewPager) chat.findViewById(R.id.im_message__more_layout)
				.findViewById(R.id.vPager)).getChildAt(0);
		// Position 4 is clicked with R.drawable.btn_im_music passed as the item id, which is how
		// the music button is picked.
		buttons.performItemClick(null, 4, R.drawable.btn_im_music);
		ChooseSongActivity choose = AppStart.next(chat, ChooseSongActivity.class);
		ChooseSongActivity.getEditText(choose).setText("Sunny");
		// The search answers asynchronously, so the test polls until exactly one song is listed;
		// the server matches the term against the title joined with the singer.
		AppStart.waitFor("the song found", () -> ChooseSongActivity.getSongList(choose).size() == 1);
		ChooseSongActivity.getListView(choose).performItemClick(null, 0, 0);
		SendMusicActivity send = AppStart.next(choose, SendMusicActivity.class);
		AppStart.waitFor("the song loaded", () -> SendMusicActivity.isPlaying(send));
		send.findViewById(R.id.music_send_send).performClick();
		// Robolectric does not deliver activity results by itself. So the results are passed back
		// innermost first: from SendMusicActivity to ChooseSongActivity, then from
		// ChooseSongActivity to the chat.
		shadowOf(choose).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		shadowOf(chat).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

		// The song is taken as b's next message whose body carries the extended head; parsing it
		// must give TYPE_MUSIC, and its body must hold the songId field.
		Message song = peer.nextBody(OnconIMMessage.EXTEND_HEAD);
		assertEquals(SIXmppMessage.ContentType.TYPE_MUSIC, OnconIMMessage.createSIXmppMessageBySmackMessage(song,
				SIXmppMessage.SourceType.RECEIVE_MESSAGE).getContentType());
		assertTrue(song.getBody(), song.getBody().contains("|||songId=" + songId + "|||"));
	}
}
