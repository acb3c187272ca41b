/*
 * Exercises OnconIMMessage's body format without any network. An image message is encoded with
 * genMsgBody and read back with createSIXmppMessageBySmackMessage, and plain text parsing is
 * checked. Extended question bodies are split into fields, a group message takes its sender from
 * its nick, and MessageForTxtFile's time parser is fed several forms.
 */
package com.ralreno.oncon.api.core.im.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.MessageForTxtFile;

import java.util.HashMap;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What one client sends in a message body, the other reads back as the same message.
 */
@RunWith(RobolectricTestRunner.class)
public class OnconIMMessageTest {

	@Test
	public void anImageMessageArrivesAsTheImageThatWasSent() {
		SIXmppMessage sent = new SIXmppMessage();
		sent.setContentType(SIXmppMessage.ContentType.TYPE_IMAGE);
		sent.setImageFileId("M00/00/01/a.jpg");
		sent.setThumbnailFileId("M00/00/01/a_t.jpg");
		sent.setImageFileSize(2048);

		Message packet = new Message("13800000002@localhost", Message.Type.chat);
		// Reading the packet drops the domain and the resource after the slash, so only the bare
		// numbers come back as from and to.
		packet.setFrom("13800000001@localhost/android");
		packet.setBody(OnconIMMessage.genMsgBody(sent));
		SIXmppMessage got = OnconIMMessage.createSIXmppMessageBySmackMessage(packet,
				SIXmppMessage.SourceType.RECEIVE_MESSAGE);

		assertEquals(SIXmppMessage.ContentType.TYPE_IMAGE, got.getContentType());
		assertEquals("13800000001", got.getFrom());
		assertEquals("13800000002", got.getTo());
		assertEquals("M00/00/01/a.jpg", got.getImageFileId());
		assertEquals("M00/00/01/a_t.jpg", got.getThumbnailFileId());
		assertEquals(2048, got.getImageFileSize());
	}

	@Test
	public void plainTextStaysText() {
		SIXmppMessage m = new SIXmppMessage();
		// A body with the ||| separator but without the extend head stays a text message, kept
		// whole.
		OnconIMMessage.parseMsgBody(m, "a=b|||c=d");
		assertEquals(SIXmppMessage.ContentType.TYPE_TEXT, m.getContentType());
		assertEquals("a=b|||c=d", m.getTextContent());
	}

	@Test
	public void questionFieldsAreReadAndAValueMayHoldEquals() {
		// Fields are split on ||| and each field at its first equals sign, so text=x=1 yields x=1.
		String body = OnconIMMessage.EXTEND_HEAD + "|||type=1001|||subtype=1|||bizid=q9|||text=x=1";
		HashMap<String, String> ext = OnconIMMessage.parseExtMsg(body);
		assertEquals("q9", ext.get("bizid"));
		assertEquals("x=1", ext.get("text"));
		SIXmppMessage m = new SIXmppMessage();
		OnconIMMessage.parseMsgBody(m, body);
		assertEquals(SIXmppMessage.ContentType.TYPE_YINWEN_MSG, m.getContentType());
		assertEquals("1", m.getYiwenMap().get("subtype"));
	}

	@Test
	public void aGroupMessageIsFromTheNickOwnerAndNeedsOne() {
		Message packet = new Message("13800000002@localhost", Message.Type.groupchat);
		// The sender is the part of the nick before the underscore: 13800000001_android gives
		// 13800000001.
		packet.setFrom("room1@conference.localhost/13800000001_android");
		packet.setBody("hello");
		assertEquals("13800000001", OnconIMMessage.createSIXmppMessageBySmackMessage(packet,
				SIXmppMessage.SourceType.RECEIVE_MESSAGE, true).getFrom());

		// Without a nick resource there is no sender, and null is returned.
		packet.setFrom("room1@conference.localhost");
		assertNull(OnconIMMessage.createSIXmppMessageBySmackMessage(packet,
				SIXmppMessage.SourceType.RECEIVE_MESSAGE, true));
	}

	@Test
	public void historyTimesAreReadInAnyUnitOrAsADate() {
		MessageForTxtFile m = new MessageForTxtFile();
		m.setTime("1700000000123");
		assertEquals(1700000000123L, m.getTime());
		// Sixteen digits are read as a finer unit and divided by 1000, which gives the same
		// millisecond value, 1700000000123.
		m.setTime("1700000000123456");
		assertEquals(1700000000123L, m.getTime());
		m.setTime("2023-11-14 22:13:20");
		// The expected value comes from a GregorianCalendar in the default time zone, whose month
		// index counts from 0.
		assertEquals(new java.util.GregorianCalendar(2023, 10, 14, 22, 13, 20).getTimeInMillis(), m.getTime());
		m.setTime("soon");
		// Text that is neither a number nor a date gives 0.
		assertEquals(0, m.getTime());
	}
}
