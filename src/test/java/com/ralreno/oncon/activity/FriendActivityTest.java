/*
 * Exercises friends and groups end to end under Robolectric. shareCode builds the text a QR scan
 * would yield, addFriend feeds it to the app's scan handler and confirms the add, and
 * searchAndPick selects one contact in the contact center. The @Before method gives every test a
 * phone contacts provider and a bound music service. The group test runs against a chat server
 * through ChatPeer, whose second client acts as wang, so it checks both what the app shows and
 * what another client receives. The other tests open an existing friend's detail to send an SMS
 * invite, and refuse an add that has no name.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.app.im.ui.ChatPeer;
import com.ralreno.oncon.app.im.ui.IMGroupChangeNameActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.music.MusicService;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.ImManager;
import unnamed.StringUtils2;

/**
 * Friends and groups from the start: two users' share codes are scanned and added as friends
 * (phone contacts), the contact center's search finds each by name, and the two picked there make
 * a new group, kept with its name and members in the IM database and named by it in its chat and
 * its message tab row, whose members are told of its room and get its messages; a friend's code
 * opens the friend's detail, which invites by SMS with the app's own text. The group's info renames it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		// The text is read from the toast's own view by id because the toast shows it there; with
		// no toast shown this throws.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	/** A user's share code as the scanner reads it: "mobile,name" under the app key. */
	private static String shareCode(String mobile, String name) throws Exception {
		// Encrypts "mobile,name" with single DES in ECB mode with PKCS5 padding. The key is the
		// first 8 bytes of the app key in UTF-8, and Arrays.copyOf pads a shorter key with zero
		// bytes. The cipher text is written as lowercase hex, two characters per byte. For
		// example, an 11-digit number, a comma and a 7-letter name make 19 bytes, which pad to 24
		// and give 48 hex characters.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(AppConstants.appKey.getBytes("UTF-8"), 8), "DES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : des.doFinal((mobile + "," + name).getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	@Before
	public void phoneContactsAndMusic() {
		// Added friends are written as phone contacts, so the test's PhoneContactsProvider serves
		// the contacts authority for them.
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
		// The chats bind the music service, which Robolectric does not bind by itself.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
				RuntimeEnvironment.getApplication(), MusicService.class), Robolectric.setupService(MusicService.class).onBind(null));
	}

	private static void addFriend(IMListActivity im, String mobile, String name) throws Exception {
		// The scan handler is static and opens the add screen itself, and AppStart.next then picks
		// that screen up.
		StringUtils2.handleQrCodeResult(shareCode(mobile, name));
		AddFriendActivity add = AppStart.next(im, AddFriendActivity.class);
		add.findViewById(R.id.add_friend_button).performClick();
		// A successful add shows its toast and moves straight to the chat with the new friend,
		// whose name travels in the chat's intent.
		assertEquals(add.getString(R.string.toast_enter_add_branch_suc), latestToast());
		assertEquals(name, AppStart.next(add, IMMessageListActivity.class).getIntent()
				.getStringExtra("key_contactinfo_name"));
	}

	/** Searches the contact center and picks the single result. */
	private static void searchAndPick(ContactMsgCenterActivity center, String word, String mobile) throws Exception {
		SearchBar bar = (SearchBar) center.findViewById(R.id.search_bar);
		bar.searchWord.setText(word);
		bar.findViewById(R.id.search_button).performClick();
		ListView results = (ListView) center.findViewById(R.id.search_lv);
		// The search runs in the background, so the wait ends only when exactly one result is
		// shown and it carries the expected mobile; two matches would never satisfy it.
		AppStart.waitFor("results for " + word, () -> results.getAdapter() != null && results.getAdapter().getCount() == 1
				&& mobile.equals(((FriendData) results.getAdapter().getItem(0)).getMobile()));
		// The row view is built from the adapter and clicked directly, and the looper is run so
		// the selection takes effect before the next search replaces the results.
		results.getAdapter().getView(0, null, results).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void addedFriendsAreFoundAndMakeAGroup() throws Exception {
		// The three numbers share the clock's last seven digits and differ in their prefix, giving
		// fresh accounts each run. For example, a clock ending in 1234567 gives 13961234567,
		// 13971234567 and 13981234567.
		String me = "1396" + System.currentTimeMillis() % 10000000;
		String wang = "1397" + System.currentTimeMillis() % 10000000;
		String zhao = "1398" + System.currentTimeMillis() % 10000000;
		// the app at its message tab, and wang online with a plain client
		ChatPeer peer = new ChatPeer(me, wang);
		// zhao is only registered with the back end and has no client of its own.
		AppStart.register(zhao);
		IMListActivity im = peer.list;
		addFriend(im, wang, "Wang Wu");
		addFriend(im, zhao, "Zhao Liu");

		im.findViewById(R.id.common_title_TV_right).performClick();
		ContactMsgCenterActivity center = AppStart.next(im, ContactMsgCenterActivity.class);
		searchAndPick(center, "wang", wang);
		searchAndPick(center, "zhao", zhao);
		// After OK, the selection sheet's second child holds its actions, and the first of them
		// opens the group creation screen.
		ContactMsgCenterActivity.getChooserListView(center).getOkButton().performClick();
		ViewGroup actions = (ViewGroup) ((ViewGroup) ContactMsgCenterActivity.getSelectionAdapter(center).getContentView())
				.getChildAt(1);
		actions.getChildAt(0).performClick();

		CreateGroupActivity create = AppStart.next(center, CreateGroupActivity.class);
		// a group without a name is refused with the app's own message
		AppStart.tap(create.findViewById(R.id.group_info_join_oper));
		assertEquals(create.getString(R.string.please_enter_groupname), latestToast());
		// The refused create leaves the screen open: no activity is started.
		assertEquals(null, shadowOf(create).getNextStartedActivity());
		((TextView) create.findViewById(R.id.create_group_info_name)).setText("Heart experts");
		AppStart.tap(create.findViewById(R.id.group_info_join_oper));
		IMGroupMessageListActivity chat = AppStart.next(create, IMGroupMessageListActivity.class);
		// The group chat's data extra is the group id, used below to read the group from the IM
		// database and to build its room address.
		String groupId = chat.getIntent().getStringExtra("data");
		// Runs posted work so the chat's title is set before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals("Heart experts", ((TextView) chat.findViewById(R.id.im_message__title_layout)
				.findViewById(R.id.common_title_TV_center)).getText().toString());
		// the group chat's title opens the group's info, which offers its chat
		AppStart.tap(chat.findViewById(R.id.im_message__title_layout).findViewById(R.id.common_title_TV_right));
		GroupInfoActivity info = AppStart.next(chat, GroupInfoActivity.class);
		assertEquals("Heart experts", ((TextView) info.findViewById(R.id.group_info_name)).getText().toString());
		assertEquals(info.getString(R.string.chat), ((TextView) info.findViewById(R.id.group_info_join_TV)).getText().toString());
		// a message in it gives the group its row in the message tab, named by the group
		((EditText) chat.findViewById(R.id.im_message__edit)).append("hello group");
		chat.findViewById(R.id.im_message__send).performClick();
		ListView rows = (ListView) im.findViewById(R.id.im_thread_list_DLL);
		// Header rows come first in the adapter, so the first real row sits at
		// getHeaderViewsCount; the wait ends when that row shows the group's name.
		AppStart.waitFor("the group's row", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount()
				&& "Heart experts".equals(((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
						.findViewById(R.id.im_thread_listitem_name)).getText().toString()));
		SIXmppGroupInfo kept = IMDataDB.getInstance().getGroupById(groupId);
		assertEquals("Heart experts", kept.getName());
		// containsAll only checks that both picked friends are members, whatever else the stored
		// list holds.
		assertTrue(kept.getMembers().containsAll(Arrays.asList(wang, zhao)));

		// the members are told of the new room; wang joins it and gets the group's messages
		String room = groupId + "@conference." + ChatPeer.DOMAIN;
		String notice = peer.nextBody("m1_chatroom_msg").getBody();
		// The invite reaches wang as a body of |||-separated fields; only the roomJID field and
		// the trailing opt=invite are checked.
		assertTrue(notice, notice.contains("|||roomJID=" + room + "|||") && notice.endsWith("|||opt=invite"));
		MultiUserChat wangInRoom = new MultiUserChat(peer.b, room);
		wangInRoom.join(wang + "_peer");
		((EditText) chat.findViewById(R.id.im_message__edit)).append("welcome");
		chat.findViewById(R.id.im_message__send).performClick();
		AppStart.waitFor("the group's message", () -> {
			// pollMessage gives null when nothing is waiting, so the wait keeps polling until the
			// welcome text arrives in the room.
			Message got = wangInRoom.pollMessage();
			return got != null && "welcome".equals(got.getBody());
		});

		// the group's name on its info opens the rename; the new name is the room's subject for all, and the
		// name screen, destroyed while the rename's listeners are told, ends no thread
		AppStart.tap(info.findViewById(R.id.group_info_name));
		IMGroupChangeNameActivity rename = AppStart.next(info, IMGroupChangeNameActivity.class);
		assertEquals("Heart experts", ((TextView) rename.findViewById(R.id.im_changename_EditText_text)).getText().toString());
		((TextView) rename.findViewById(R.id.im_changename_EditText_text)).setText("Heart team");
		// These are shared between the test and the listener, which runs on the rename's thread:
		// the thread itself, anything it throws, and a latch that holds it until the screens are
		// stopped.
		Thread[] renaming = new Thread[1];
		Throwable[] failed = new Throwable[1];
		CountDownLatch destroyed = new CountDownLatch(1);
		// A dynamic proxy stands in for a group listener. On updGroupName it records the calling
		// thread, captures any exception that thread later dies with, and blocks up to 20 seconds
		// on the latch, so the screens are torn down while the rename is still telling its
		// listeners. equals answers by identity so removeGroupManagerListener can match it, and
		// other methods return null.
		SIXmppGroupManagerListener told = (SIXmppGroupManagerListener) Proxy.newProxyInstance(
				SIXmppGroupManagerListener.class.getClassLoader(), new Class<?>[] {SIXmppGroupManagerListener.class},
				(listener, method, args) -> {
					if (method.getName().equals("updGroupName")) {
						renaming[0] = Thread.currentThread();
						renaming[0].setUncaughtExceptionHandler((thread, e) -> failed[0] = e);
						destroyed.await(20, TimeUnit.SECONDS);
					}
					return method.getName().equals("equals") ? listener == args[0] : null;
				});
		ImManager.getInstance().connection.getGroupChatManager().addGroupManagerListener(told);
		AppStart.tap(rename.findViewById(R.id.common_title_TV_right));
		// The rename screen's result code and intent are handed to the info screen as its activity
		// result.
		shadowOf(info).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
		AppStart.waitFor("the rename's listeners told", () -> renaming[0] != null);
		// All screens are stopped while the rename's thread is held. The latch then releases it,
		// and the test waits up to 20 seconds for that thread to end.
		AppStart.stopAll();
		destroyed.countDown();
		renaming[0].join(20000);
		ImManager.getInstance().connection.getGroupChatManager().removeGroupManagerListener(told);
		// A null here means the rename's thread threw nothing after its screens were gone.
		assertEquals(null, failed[0]);
		// The new name must reach both the room's subject seen by wang's client and the info
		// screen's shown name.
		AppStart.waitFor("the new name", () -> "Heart team".equals(wangInRoom.getSubject())
				&& "Heart team".equals(((TextView) info.findViewById(R.id.group_info_name)).getText().toString()));
		assertEquals("Heart team", IMDataDB.getInstance().getGroupById(groupId).getName());
	}

	@Test
	public void scannedFriendOpensTheDetailAndIsInvitedBySms() throws Exception {
		String me = "1396" + System.currentTimeMillis() % 10000000;
		String wang = "1397" + System.currentTimeMillis() % 10000000;
		// No ChatPeer here: wang is only registered with the back end and has no chat client.
		IMListActivity im = (IMListActivity) AppStart.tab(AppStart.loggedIn(me), "AA");
		AppStart.register(wang);
		addFriend(im, wang, "Wang Wu");

		// A friend's code opens the friend's detail; the unknown IM status offers an invite.
		StringUtils2.handleQrCodeResult(shareCode(wang, "Wang Wu"));
		FriendDetailActivity detail = AppStart.next(im, FriendDetailActivity.class);
		assertEquals("Wang Wu", ((TextView) detail.findViewById(R.id.detail_name)).getText().toString());
		ListView mobiles = (ListView) detail.findViewById(R.id.friend_detail_LV_mobile);
		assertEquals(1, mobiles.getAdapter().getCount());
		// Runs posted work so the detail's status check has settled before the button is tapped.
		ShadowLooper.idleMainLooper();
		detail.findViewById(R.id.friend_detail_TV_ChatOrInvite).performClick();
		SMSInviteActivity invite = AppStart.next(detail, SMSInviteActivity.class);
		// the back end holds no invite template: the app's own text goes
		AppStart.waitFor("the template query", () -> !ShadowDialog.getLatestDialog().isShowing());
		invite.findViewById(R.id.sms_invite_send).performClick();
		AppStart.waitFor("the invite sent", invite::isFinishing);
		// The shadow SmsManager records the last text sent, so both its destination and its body
		// can be checked.
		assertEquals(wang, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(invite.getString(R.string.group_invite_sms_content),
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void addWithoutNameGetsTheAppsMessage() {
		// There is no login here, only a username. The scan intent carries a mobile and no name,
		// so the add is refused with user_info_flaw.
		AccountData.getInstance().setUsername("13800000000");
		Intent scanned = new Intent().putExtra("qrcode_mobile", "13833333333");
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, scanned).setup().get();
		add.findViewById(R.id.add_friend_button).performClick();
		assertEquals(add.getString(R.string.user_info_flaw), latestToast());
	}
}
