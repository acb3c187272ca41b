package com.ralreno.oncon.app.im.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.yiwen_expert.R;

import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * One-to-one chat from the app's start: b writes first, its row in the message tab opens the chat
 * screen, the app's typed text with a face from the face bar and its held-to-record voice reach b,
 * and b's answer shows in the screen's list with its face as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMessageListActivityTest {

	@Test
	public void textFaceAndVoiceReachPeerAndAnswerShows() throws Exception {
		String a = "1355" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, "1356" + System.currentTimeMillis() % 10000000);
		Message hello = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		hello.setBody("hello from b");
		peer.b.sendPacket(hello);

		IMMessageListActivity chat = AppStart.next(peer.openRow(), IMMessageListActivity.class);
		chat.findViewById(R.id.im_face).performClick();
		ShadowLooper.idleMainLooper();
		GridView faces = (GridView) ((ViewPager) chat.findViewById(R.id.gridviewface).findViewById(R.id.vPager)).getChildAt(0);
		faces.getAdapter().getView(0, null, faces).performClick();
		ChatPeer.sendTextAndVoice(chat);
		assertEquals("[微笑]hi b", peer.nextBody(null).getBody());
		SIXmppMessage voice = OnconIMMessage.createSIXmppMessageBySmackMessage(peer.nextBody(OnconIMMessage.EXTEND_HEAD),
				SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		assertEquals(SIXmppMessage.ContentType.TYPE_AUDIO, voice.getContentType());
		ChatPeer.waitForRow(chat, m -> voice.getAudioFileId().equals(m.getAudioFileId()));

		String answer = "answer " + UUID.randomUUID() + "[大笑]";
		Message reply = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		reply.setBody(answer);
		peer.b.sendPacket(reply);
		ChatPeer.waitForRow(chat, ChatPeer.received(answer));
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		assertEquals("the face shows as its image", 1,
				imageSpans(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)));
	}

	private static int imageSpans(View view) {
		int n = 0;
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
			Spanned text = (Spanned) ((TextView) view).getText();
			n += text.getSpans(0, text.length(), ImageSpan.class).length;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			n += imageSpans(((ViewGroup) view).getChildAt(i));
		}
		return n;
	}
}
