package com.ralreno.oncon.api.core.im.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.googlecode.fenravia.IlbcRecorder;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnection;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppHistoryManager;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsHttp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import unnamed.HttpHelper;

/**
 * One-to-one and group chat over the prosody of .ci/prosody.sh (res/values/im.xml points the app
 * at it): the app's text and voice reach another account, and that account's answers are stored
 * in the app's history, where the message lists read them.
 */
@RunWith(RobolectricTestRunner.class)
public class OnconIMCoreChatTest {
	private static final String ME = "13800000001";
	private static final String PEER = "13800000002";
	private Application app;
	private SIXmppConnection conn;
	private XMPPConnection peer;
	private final BlockingQueue<Message> peerInbox = new LinkedBlockingQueue<Message>();

	@Before
	public void setUp() throws Exception {
		// Smack's own debugger window needs a display.
		System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		app = RuntimeEnvironment.getApplication();
		conn = new SIXmppConnection(app);
		// The core is one per process: another test may have left a different account online.
		conn.logout(true);
		SIXmppAccout account = new SIXmppAccout();
		account.setAccoutInfo(ME, "123456", "test");
		conn.login(account);
		assertEquals("app logged in", 0, conn.getConnectionStatus());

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
	public void oneToOneTextAndVoiceReachPeerAndAnswersAreStored() throws Exception {
		String text = "hello " + UUID.randomUUID();
		conn.getChatManager().createChat(PEER).sendTextMessage(text, SIXmppThreadInfo.Type.P2P);
		assertEquals(text, nextBody(null).getBody());

		File voice = record();
		SIXmppMessage sent = conn.getChatManager().createChat(PEER).sendAudioMessage(voice.getPath(),
				SIXmppThreadInfo.Type.P2P);
		SIXmppMessage got = OnconIMMessage.createSIXmppMessageBySmackMessage(nextBody(OnconIMMessage.EXTEND_HEAD),
				SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		assertEquals(SIXmppMessage.ContentType.TYPE_AUDIO, got.getContentType());
		assertVoiceOnServer(got.getAudioFileId(), voice);
		SIXmppMessage stored = new SIXmppHistoryManager(app, ME, "123456").getMessageById(PEER, sent.getId());
		assertTrue("a delivered voice is not marked failed",
				stored.getStatus() != SIXmppMessage.SendStatus.STATUS_ERROR);

		String answer = "answer " + UUID.randomUUID();
		Message reply = new Message(ME + "@im.chat.example", Message.Type.chat);
		reply.setBody(answer);
		peer.sendPacket(reply);
		Message voiceReply = new Message(ME + "@im.chat.example", Message.Type.chat);
		voiceReply.setBody(OnconIMMessage.genMsgBody(got));
		peer.sendPacket(voiceReply);

		assertEquals(SIXmppMessage.ContentType.TYPE_TEXT, waitForReceived(PEER, answer).getContentType());
		assertEquals(SIXmppMessage.ContentType.TYPE_AUDIO, waitForReceived(PEER, got.getAudioFileId()).getContentType());
	}

	@Test
	public void groupTextAndVoiceReachMemberAndAnswersAreStored() throws Exception {
		String room = "room" + System.currentTimeMillis();
		SIXmppGroupInfo info = new SIXmppGroupInfo(room, "room", new ArrayList<String>(), new ArrayList<String>());
		info.creator = ME;
		info.group_add_native(room);
		MultiUserChat muc = new MultiUserChat(peer, room + "@conference.im.chat.example");
		muc.join(PEER + "_peer");

		String text = "hello room " + UUID.randomUUID();
		conn.getGroupChatManager().createChat(room).sendTextMessage(text, SIXmppThreadInfo.Type.GROUP);
		assertEquals(text, nextBody(text).getBody());

		File voice = record();
		conn.getGroupChatManager().createChat(room).sendAudioMessage(voice.getPath(), SIXmppThreadInfo.Type.GROUP);
		SIXmppMessage got = OnconIMMessage.createSIXmppMessageBySmackMessage(nextBody(OnconIMMessage.EXTEND_HEAD),
				SIXmppMessage.SourceType.RECEIVE_MESSAGE, true);
		assertEquals(SIXmppMessage.ContentType.TYPE_AUDIO, got.getContentType());
		assertVoiceOnServer(got.getAudioFileId(), voice);

		String answer = "answer " + UUID.randomUUID();
		Message reply = muc.createMessage();
		reply.setBody(answer);
		muc.sendMessage(reply);

		assertEquals(PEER, waitForReceived(room, answer).getFrom());
	}

	@Test
	public void messageSentWithoutConnectionIsMarkedFailed() throws Exception {
		conn.logout(false);
		SIXmppMessage sent = conn.getChatManager().createChat(PEER).sendTextMessage("lost", SIXmppThreadInfo.Type.P2P);
		SIXmppHistoryManager history = new SIXmppHistoryManager(app, ME, "123456");
		SIXmppMessage stored = null;
		for (int i = 0; i < 50; i++) {
			stored = history.getMessageById(PEER, sent.getId());
			if (stored != null && stored.getStatus() == SIXmppMessage.SendStatus.STATUS_ERROR) {
				break;
			}
			Thread.sleep(100);
		}
		assertNotNull(stored);
		assertEquals(SIXmppMessage.SendStatus.STATUS_ERROR, stored.getStatus());
		assertTrue(peerInbox.poll(1, TimeUnit.SECONDS) == null);
	}

	/** Records a moment of sound with the app's recorder. */
	private File record() throws Exception {
		File file = new File(app.getCacheDir(), "voice" + System.nanoTime() + ".caf");
		IlbcRecorder recorder = new IlbcRecorder();
		recorder.setSavePath(file.getPath());
		recorder.startRecord();
		Thread.sleep(20);
		recorder.stopRecord();
		assertTrue(file.length() > 68);
		return file;
	}

	private void assertVoiceOnServer(String fileId, File voice) throws Exception {
		File copy = new File(app.getCacheDir(), "copy" + System.nanoTime());
		new FastdfsHttp().downloadFile(fileId, copy.getPath());
		assertArrayEquals(Files.readAllBytes(voice.toPath()), Files.readAllBytes(copy.toPath()));
	}

	/** The next message the peer gets whose body starts with the prefix (any, when null). */
	private Message nextBody(String prefix) throws Exception {
		for (int i = 0; i < 20; i++) {
			Message m = peerInbox.poll(1, TimeUnit.SECONDS);
			if (m != null && (prefix == null || m.getBody().startsWith(prefix))) {
				return m;
			}
		}
		throw new AssertionError("peer got no message starting with " + prefix);
	}

	/** The received message of the thread with that text or voice file, once it is stored. */
	private SIXmppMessage waitForReceived(String threadId, String textOrFileId) throws Exception {
		SIXmppHistoryManager history = new SIXmppHistoryManager(app, ME, "123456");
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			for (SIXmppMessage m : history.getMsgByLimit(threadId, 0, 200, "desc")) {
				if (m.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE
						&& (textOrFileId.equals(m.getTextContent()) || textOrFileId.equals(m.getAudioFileId()))) {
					return m;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not stored: " + textOrFileId);
	}
}
