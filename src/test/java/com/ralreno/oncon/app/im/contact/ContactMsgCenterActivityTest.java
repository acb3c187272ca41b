/*
 * Drives the contact message center, opened from the message tab's title button. An enterprise is
 * found by type in the organisation list and its departments are walked down to the members, and a
 * pick shows up in the SelectionManager singleton. Friends are searched and then left with back.
 * Registered members are picked through search, and the popup's second action opens a one-to-one
 * chat for one pick and a batch chat for two. pick and pickAndAct share the steps: search by
 * mobile, wait for exactly that member, click its row, then confirm and take the popup's action.
 * SelectionManager keeps its picks across tests, so the third test resets it first.
 */
package com.ralreno.oncon.app.im.contact;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.ChatPeer;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.service.SynService;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SelectionManager;

/**
 * The contact center from the start: the enterprise that the contact sync brings lists its
 * departments with their members, one of whom is picked, and an empty search gets the app's own
 * message; registered members open a chat and take a batch message.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactMsgCenterActivityTest {

	@Test
	public void enterpriseDepartmentsListTheirMembersWhoArePicked() throws Exception {
		// The colleague is registered on the back end before the login, so the synced enterprise
		// lists it. Its prefix, 1394, keeps it apart from the logged-in 1395.
		String colleague = "1394" + String.format("%07d", System.currentTimeMillis() % 10000000);
		AppStart.backend();
		AppStart.register(colleague);
		TabMainActivity tabs = AppStart.loggedIn("1395" + String.format("%07d", System.currentTimeMillis() % 10000000));
		// the enterprise address book comes through the contact sync that the login started
		AppStart.runStartedService(SynService.class);
		AppStart.waitFor("the address book", () -> !SynService.syncing);
		IMListActivity im = (IMListActivity) AppStart.tab(tabs, "AA");
		im.findViewById(R.id.common_title_TV_right).performClick();
		ContactMsgCenterActivity center = AppStart.next(im, ContactMsgCenterActivity.class);
		// a search with no word gets the app's own message
		AppStart.tap(center.findViewById(R.id.search_bar).findViewById(R.id.search_button));
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text);
		assertEquals(center.getString(R.string.no_search_word), toast.getText().toString());

		ListView orgs = (ListView) center.findViewById(R.id.org_listview);
		int enterprise = 0;
		// The organisation list mixes row types (the friends row is a String[]), so the enterprise
		// row is the first one that is an Orgnization.
		while (!(orgs.getAdapter().getItem(enterprise) instanceof Orgnization)) {
			enterprise++;
		}
		// The click passes no view, with the row as both position and id.
		orgs.performItemClick(null, enterprise, enterprise);
		// the organisation, then its experts' department, each counted with its two members
		ListView departments = (ListView) center.findViewById(R.id.dep_listview);
		for (String name : new String[] {"专家组织", "专家"}) {
			// a deeper level refills the list 50 ms after it is emptied
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			DepartmentData department = (DepartmentData) departments.getAdapter().getItem(0);
			assertEquals(name, department.getDeptname());
			// The count is a string: both levels report "2", the two members listed at the end.
			assertEquals("2", department.getCount());
			// Clicking the first department goes down one level. After the last level, the members
			// fill search_lv rather than dep_listview.
			departments.performItemClick(null, 0, 0);
		}
		ListView members = (ListView) center.findViewById(R.id.search_lv);
		assertEquals(2, members.getAdapter().getCount());
		// The two members come in no fixed order. The colleague's row is 0 when its mobile is
		// there, otherwise 1.
		int row = colleague.equals(((MemberData) members.getAdapter().getItem(0)).getMobile()) ? 0 : 1;
		// The row view's own click toggles the pick, and the idle runs the posted work before the
		// selected keys are read.
		members.getAdapter().getView(row, null, members).performClick();
		ShadowLooper.idleMainLooper();
		// Selected keys are mobiles, and only the colleague's is picked.
		assertEquals(Arrays.asList(colleague), SelectionManager.getInstance().getSelectedKeys());
	}

	/** Back after a search among the friends leaves them for the organisation list. */
	@Test
	public void backAfterASearchAmongFriendsHidesThem() throws Exception {
		// No back end seeding or sync is done here, because only the friends row of the list is
		// used.
		TabMainActivity tabs = AppStart.loggedIn("1396" + String.format("%07d", System.currentTimeMillis() % 10000000));
		IMListActivity im = (IMListActivity) AppStart.tab(tabs, "AA");
		im.findViewById(R.id.common_title_TV_right).performClick();
		ContactMsgCenterActivity center = AppStart.next(im, ContactMsgCenterActivity.class);
		ListView orgs = (ListView) center.findViewById(R.id.org_listview);
		int friends = 0;
		// A row qualifies only if it is a String[] whose first element is the friend label. The
		// instanceof check comes first so the cast never meets another row type.
		while (!(orgs.getAdapter().getItem(friends) instanceof String[])
				|| !center.getString(R.string.friend).equals(((String[]) orgs.getAdapter().getItem(friends))[0])) {
			friends++;
		}
		orgs.performItemClick(null, friends, friends);
		// friendAdapter is set once the friends are loaded, which happens after the click returns,
		// so the search waits for it.
		AppStart.waitFor("the friends", () -> center.friendAdapter != null);
		SearchBar bar = (SearchBar) center.findViewById(R.id.search_bar);
		bar.searchWord.setText("李");
		AppStart.tap(bar.findViewById(R.id.search_button));
		ShadowLooper.idleMainLooper();
		// Only a key-down event is sent, and the screen acts on it through dispatchKeyEvent.
		center.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, center.findViewById(R.id.phoneContactLayout).getVisibility());
	}

	/** Searches the contact center for the number and picks the member found. */
	private static void pick(ContactMsgCenterActivity center, String mobile) throws Exception {
		((SearchBar) center.findViewById(R.id.search_bar)).searchWord.setText(mobile);
		center.findViewById(R.id.search_bar).findViewById(R.id.search_button).performClick();
		ListView results = (ListView) center.findViewById(R.id.search_lv);
		// The adapter may still be null, or hold other rows, until the search completes. The wait
		// ends only on exactly one row carrying this mobile.
		AppStart.waitFor("the member " + mobile, () -> results.getAdapter() != null && results.getAdapter().getCount() == 1
				&& mobile.equals(((MemberData) results.getAdapter().getItem(0)).getMobile()));
		results.getAdapter().getView(0, null, results).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Opens the contact center from the message tab, picks the numbers and takes the popup's second action. */
	private static ContactMsgCenterActivity pickAndAct(IMListActivity im, String... mobiles) throws Exception {
		im.findViewById(R.id.common_title_TV_right).performClick();
		ContactMsgCenterActivity center = AppStart.next(im, ContactMsgCenterActivity.class);
		for (String mobile : mobiles) {
			pick(center, mobile);
		}
		// OK on the chooser opens the selection popup. Its content view's second child holds the
		// actions, and the child at index 1 within it is clicked.
		ContactMsgCenterActivity.getChooserListView(center).getOkButton().performClick();
		((ViewGroup) ((ViewGroup) ContactMsgCenterActivity.getSelectionAdapter(center).getContentView()).getChildAt(1))
				.getChildAt(1).performClick();
		return center;
	}

	/**
	 * Registered members of the synced address book: one found by the search opens a chat
	 * (去看看), two picked together take a batch message (群发), which reaches them and shows as sent.
	 */
	@Test
	public void registeredMembersOpenAChatAndTakeABatchMessage() throws Exception {
		// Three mobiles: a is the app's account, b is the peer with a live Smack connection, and c
		// is only registered, with no connection of its own.
		String a = "1391" + System.currentTimeMillis() % 10000000;
		String b = "1392" + System.currentTimeMillis() % 10000000;
		String c = "1390" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, b);
		AppStart.register(c);
		// Robolectric runs no service: the test runs the address book sync that the login started.
		AppStart.runStartedService(SynService.class);
		AppStart.waitFor("the address book", () -> !SynService.syncing);
		// Without this reset, a pick from another test would join b and change which screen the
		// action opens.
		SelectionManager.getInstance().reset(); // what another test of this class picked

		// With one pick, the action opens the chat screen, whose "data" extra is b's mobile.
		IMMessageListActivity chat = AppStart.next(pickAndAct(peer.list, b), IMMessageListActivity.class);
		assertEquals(b, chat.getIntent().getStringExtra("data"));

		// With b and c picked together, the same action opens the batch screen instead.
		IMBatchMessageListActivity batch = AppStart.next(pickAndAct(peer.list, b, c), IMBatchMessageListActivity.class);
		((EditText) batch.findViewById(R.id.im_message__edit)).append("to all");
		batch.findViewById(R.id.im_message__send).performClick();
		// nextBody(null) takes the first message b kept, which is the batch text.
		assertEquals("to all", peer.nextBody(null).getBody());
		// The sent state is checked on the batch screen's row after b has the text.
		ChatPeer.waitForRow(batch, m -> "to all".equals(m.getTextContent()) && m.getStatus() == SIXmppMessage.SendStatus.STATUS_SENT);
	}
}
