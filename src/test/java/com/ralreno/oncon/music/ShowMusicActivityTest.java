/*
 * Peer b sends a music message, built by hand in the extended format, that points at a song added
 * with BackendServer.addSong. The test waits for the song's row in a's chat, taps it and waits for
 * the music service to play it. It then opens ShowMusicActivity from the playing-song bar of a's
 * thread list, and finally closes the chat with its back button before stopping every activity.
 */
package com.ralreno.oncon.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import backend.BackendServer;
import unnamed.MusicServiceManager;

/**
 * A song from the start: b sends one from the back end's catalogue, its row in the chat plays it
 * through the music service, and the message tab's bar of the playing song opens it; the chat then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMusicActivityTest {

	@Test
	public void songFromPeerPlaysAndShows() throws Exception {
		String a = "1359" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, "1354" + System.currentTimeMillis() % 10000000);
		String songId = BackendServer.addSong("Sunny Day", "Jay", new byte[] { 1, 2, 3 });
		Message song = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		// The body's fields are separated by |||, and songPath is the path under which addSong
		// serves the mp3 bytes, so the app can fetch what it plays.
		song.setBody(OnconIMMessage.EXTEND_HEAD + "|||type=11|||songId=" + songId + "|||songName=Sunny Day|||singer=Jay"
				+ "|||songPath=music/" + songId + ".mp3|||bigImgPath=|||smallImgPath=");
		peer.b.sendPacket(song);

		IMMessageListActivity chat = AppStart.next(peer.openRow(), IMMessageListActivity.class);
		// The wait ends once a row whose message parses as TYPE_MUSIC is in the chat's list.
		ChatPeer.waitForRow(chat, m -> m.getContentType() == SIXmppMessage.ContentType.TYPE_MUSIC);
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		// the song's row as the list lays it out on the screen
		AppStart.layOut(rows);
		// The last child is the newest row, the song, and the tap goes to its music area rather
		// than to the whole row.
		AppStart.tap(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.message_music_ll));
		// Playback starts asynchronously, so the test polls isPlaying on the shared
		// MusicServiceManager's service.
		AppStart.waitFor("the song playing", () -> MusicServiceManager.getInstance().musicService.isPlaying());

		// The bar belongs to the thread list activity (peer.list), not to the chat; it is clicked
		// only after it has turned VISIBLE, which happens once a song plays.
		View bar = peer.list.findViewById(R.id.im_thread_list__music);
		AppStart.waitFor("the playing song's bar", () -> bar.getVisibility() == View.VISIBLE);
		bar.performClick();
		ShowMusicActivity show = AppStart.next(peer.list, ShowMusicActivity.class);
		assertEquals("Sunny Day", ((TextView) show.findViewById(R.id.music_send_songname)).getText().toString());
		// the chat that shows the song closes by its back button, its song row let go with it
		AppStart.tap(chat.findViewById(R.id.common_title_TV_left));
		assertTrue(chat.isFinishing());
		// stopAll comes last, after the back tap has let the chat finish.
		AppStart.stopAll();
	}
}
