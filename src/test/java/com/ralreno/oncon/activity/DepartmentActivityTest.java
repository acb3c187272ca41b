/*
 * Drives the department screens of a logged-in account through Robolectric against the test back
 * end. openEnterprise does the setup for each test: it adds an extra department to the back end,
 * registers liSi, logs in as another number, waits for the contact sync, and opens the
 * organisation row, returning the DepartmentActivity. The first test walks a department into its
 * members, opens liSi's contact detail, and then checks the more tab's recent contacts. The second
 * test taps the department without people. The more field carries the more tab from openEnterprise
 * into the test, and closeDatabases runs after each test.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.CurrentData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.CurrentHelper;
import com.ralreno.oncon.data.db.DatabaseMan;
import com.ralreno.oncon.service.SynService;
import com.ralreno.yiwen_expert.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Departments and members: an enterprise's department list, its members, and the contact opened
 * from there kept as a current contact, whose detail shows and offers a chat once the back end
 * tells that the contact is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentActivityTest {

	/** The logged-in account, whose address book holds the enterprise. */
	private String account;
	/** Li Si's number, registered with the back end, so a member of its experts' department. */
	private final String liSi = QuestionFlowTest.mobile("4");
	/**
	 * The more tab's activity, kept by openEnterprise so a test can return to it after leaving the
	 * department screens.
	 */
	private Activity more;

	/**
	 * From the start, logged in, with the enterprise (its expert organisation, and a department
	 * whose people the address book doesn't list) that the login's contact sync brings, then the
	 * more tab's organisation row.
	 */
	private DepartmentActivity openEnterprise() throws Exception {
		// The back end must be up before the department is added and liSi registered, since both
		// calls go to it.
		AppStart.backend();
		BackendServer.addDepartment("Empty", 1);
		AppStart.register(liSi);
		// The logged-in account is a different number from liSi, so liSi appears as another member
		// of the enterprise and not as the account itself.
		TabMainActivity tabs = AppStart.loggedIn(QuestionFlowTest.mobile("5"));
		account = AccountData.getInstance().getUsername();
		// The sync service is run by hand and the test waits on its static syncing flag, so the
		// organisation row is opened only after the address book the department list reads from
		// has been stored.
		AppStart.runStartedService(SynService.class);
		AppStart.waitFor("the address book", () -> !SynService.syncing);
		more = AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_organization));
		return AppStart.next(more, DepartmentActivity.class);
	}

	@After
	public void closeDatabases() {
		// DatabaseMan is a shared singleton; closing it after each test keeps one test's open
		// database from carrying into the next.
		DatabaseMan.getInstance().close();
	}

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		// The text is read from the toast's own view by id because the toast shows it there; if no
		// toast was shown, getLatestToast gives null and this throws.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	@Test
	public void departmentOpensItsMembersAndAContactBecomesCurrent() throws Exception {
		DepartmentActivity departments = openEnterprise();
		ListView list = (ListView) departments.findViewById(R.id.dep_listview);
		// Two rows: the experts' department brought by the sync, and the Empty department added in
		// openEnterprise.
		assertEquals(2, list.getAdapter().getCount());

		// the organisation opens its experts' department in place (with the guide, the first time)
		list.performItemClick(null, 0, 0);
		AppStart.next(departments, NewFuncGuideActivity.class);
		DepartmentData experts = (DepartmentData) list.getAdapter().getItem(0);
		list.performItemClick(null, 0, 0);
		MemberActivity members = AppStart.next(departments, MemberActivity.class);
		assertEquals(experts.getDeptid(), members.getIntent().getStringExtra("dep_dep_id"));
		ListView memberList = (ListView) members.findViewById(R.id.mem_listview);
		// The member list must hold as many rows as the department row reports, and that count is
		// kept as a string.
		assertEquals(Integer.parseInt(experts.getCount()), memberList.getAdapter().getCount());
		// No current contact exists before a detail is opened; findAll answers null here, not an
		// empty list.
		assertNull(new CurrentHelper(account).findAll());

		// Finds liSi's row by mobile number; the loop has no bound, so it runs off the adapter's
		// end and throws if liSi is not a member.
		int row = 0;
		while (!liSi.equals(((MemberData) memberList.getAdapter().getItem(row)).getMobile())) {
			row++;
		}
		memberList.performItemClick(null, row, row);
		ContactDetailActivity contact = AppStart.next(members, ContactDetailActivity.class);
		// an account's name in the address book is its nickname, at first its number
		assertEquals(liSi, ((MemberData) contact.getIntent().getSerializableExtra("memberToDetail")).getName());
		assertEquals(liSi, ((TextView) contact.findViewById(R.id.detail_name)).getText().toString());
		// the back end's answer that Li Si has an IM account turns the invite into a chat
		TextView chatOrInvite = (TextView) contact.findViewById(R.id.per_detail_TV_ChatOrInvite);
		// Polls until the button reads chat, because the answer about liSi's IM account arrives
		// asynchronously after the screen opens.
		AppStart.waitFor("a chat offered", () -> contact.getString(R.string.chat).equals(chatOrInvite.getText().toString()));
		// the title's menu sends the contact's card by SMS
		AppStart.tap(contact.findViewById(R.id.common_title_TV_right));
		// The popup's entries live in favoritePopup's content view, not in the activity, so they
		// are looked up from there.
		AppStart.tap(contact.favoritePopup.getContentView().findViewById(R.id.sendBusinessCard));
		Intent card = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, card.getAction());
		assertTrue(card.getStringExtra("sms_body").contains(liSi));
		// its follow entry follows Li Si, and unfollows when tapped again, which closes the screen
		AppStart.tap(contact.findViewById(R.id.common_title_TV_right));
		AppStart.tap(contact.favoritePopup.getContentView().findViewById(R.id.favoriteLayout));
		// Runs the main looper's posted work so the follow's toast exists before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals(contact.getString(R.string.attention_add_suc), latestToast());
		AppStart.tap(contact.findViewById(R.id.common_title_TV_right));
		AppStart.tap(contact.favoritePopup.getContentView().findViewById(R.id.favoriteLayout));
		ShadowLooper.idleMainLooper();
		assertEquals(contact.getString(R.string.attention_cancel_suc), latestToast());
		// Tapping the follow entry a second time unfollows and also ends the detail screen.
		assertTrue(contact.isFinishing());

		// the contact opened is kept among the recent contacts of the more tab
		AppStart.tap(more.findViewById(R.id.more_current));
		CurrentActivity current = AppStart.next(more, CurrentActivity.class);
		// The current contacts are laid out in pages; the scroll layout's first child is the first
		// page's grid.
		GridView page = (GridView) ((ViewGroup) current.findViewById(R.id.scrolayout)).getChildAt(0);
		// Exactly one entry: opening liSi's detail is the only thing in this test that stored a
		// current contact.
		assertEquals(1, page.getAdapter().getCount());
		assertEquals(liSi, ((CurrentData) page.getAdapter().getItem(0)).getName());
	}

	@Test
	public void departmentWithoutMembersSaysSo() throws Exception {
		DepartmentActivity departments = openEnterprise();
		ListView list = (ListView) departments.findViewById(R.id.dep_listview);
		assertEquals("Empty", ((DepartmentData) list.getAdapter().getItem(1)).getDeptname());
		list.performItemClick(null, 1, 1);
		// A department without people starts no member screen and shows department_no_person
		// instead.
		assertNull(shadowOf(departments).getNextStartedActivity());
		assertEquals(departments.getString(R.string.department_no_person), latestToast());
	}
}
