package com.ralreno.oncon.app.im.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.music.MusicService;
import com.ralreno.yiwen_expert.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The chat jobs' start: the app logged in at its message tab, and a second account b online on
 * the prosody of .ci/prosody.sh as a plain Smack connection that keeps what it is sent.
 */
public final class ChatPeer {
	public static final String DOMAIN = "im.chat.example";
	public final XMPPConnection b;
	public final TabMainActivity tabs;
	public final IMListActivity list;
	private final BlockingQueue<Message> inbox = new LinkedBlockingQueue<Message>();

	public ChatPeer(String a, String b) throws Exception {
		// the device: the chat screens bind the music service, and its player plays any sound
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
				RuntimeEnvironment.getApplication(), MusicService.class), Robolectric.setupService(MusicService.class).onBind(null));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		list = (IMListActivity) AppStart.tab(tabs = AppStart.loggedIn(a), "AA");
		this.b = connect(b, AppStart.register(b));
		this.b.addPacketListener(p -> {
			if (((Message) p).getBody() != null && !((Message) p).getBody().startsWith("hello")) {
				inbox.add((Message) p);
			}
		}, new PacketTypeFilter(Message.class));
	}

	public static XMPPConnection connect(String user, String password) throws Exception {
		ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5322, DOMAIN);
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(cfg);
		c.connect();
		c.login(user, password, "peer");
		return c;
	}

	/** Clicks the message tab's first thread once it shows; returns the tab's screen. */
	public Activity openRow() throws Exception {
		return openRow(list);
	}

	public static Activity openRow(Activity list) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.im_thread_list_DLL);
		AppStart.waitFor("a thread row", () -> rows.getAdapter() != null
				&& rows.getAdapter().getCount() > rows.getHeaderViewsCount());
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		return list;
	}

	/** Types and sends a text, then holds the record button, which tells to let go, for a second and a half. */
	public static void sendTextAndVoice(Activity chat) throws Exception {
		sendText(chat, "hi b");
		View record = chat.findViewById(R.id.im_message__button_record);
		int[] at = new int[2];
		record.getLocationOnScreen(at);
		long down = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(chat.getString(R.string.im_press2record_end), ((TextView) record).getText().toString());
		Thread.sleep(1500);
		// lifted where it was pressed: the screen position of the button's point
		record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				at[0] + 10, at[1] + 10, 0));
	}

	public static void sendText(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.im_message__edit)).append(text);
		chat.findViewById(R.id.im_message__send).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The next message b gets whose body starts with the prefix (any, when null). */
	public Message nextBody(String prefix) throws Exception {
		for (int i = 0; i < 20; i++) {
			Message m = inbox.poll(1, TimeUnit.SECONDS);
			if (m != null && (prefix == null || m.getBody().startsWith(prefix))) {
				return m;
			}
		}
		throw new AssertionError("b got no message starting with " + prefix);
	}

	/**
	 * Waits for a row of the chat screen's list that matches. The screens add received messages
	 * to their list on the IM thread and then post the refresh, so the screen is laid out only
	 * once the row is there.
	 */
	public static void waitForRow(Activity chat, Predicate<SIXmppMessage> row) throws Exception {
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		for (int t = 0; t < 200; t++) {
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				Object item = rows.getAdapter().getItem(i);
				if (item instanceof SIXmppMessage && row.test((SIXmppMessage) item)) {
					Thread.sleep(200);
					ShadowLooper.idleMainLooper();
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such row in the list");
	}

	public static Predicate<SIXmppMessage> received(String text) {
		return m -> text.equals(m.getTextContent()) && m.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE;
	}

	/** The platform's Geocoder as a run sets it: it names every point PLACE, as an address line. */
	@Implements(Geocoder.class)
	public static final class PlatformGeocoder {
		public static final String PLACE = "上海市黄浦区中山东一路1号";

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, PLACE);
			return Collections.singletonList(address);
		}
	}
}
