package com.ralreno.oncon.app.contactchoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.ContactDetailActivity;
import com.ralreno.oncon.activity.DepartmentActivity;
import com.ralreno.oncon.activity.MemberActivity;
import com.ralreno.oncon.activity.SMSInviteActivity;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.DatabaseMan;
import com.ralreno.oncon.service.SynService;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.util.Arrays;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact chooser, as the SMS invite of an enterprise member opens it: a search over the
 * enterprise members, a pick, and the picked mobiles handed back to the invite's recipients.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactChooseActivityTest {

	private static final String ZHANG = "1391" + String.format("%07d", System.currentTimeMillis() % 10000000);
	private static final String LI = "1392" + String.format("%07d", System.currentTimeMillis() % 10000000);

	@After
	public void closeDatabases() {
		DatabaseMan.getInstance().close();
	}

	/**
	 * From the start, with two enterprise members who have no account (so no IM account) in the
	 * address book that the login's contact sync brings: the more tab's organisation, its experts'
	 * department, Zhang San's detail and its SMS invite.
	 */
	private static SMSInviteActivity inviteZhang() throws Exception {
		AppStart.backend();
		BackendServer.addMember("Zhang San", ZHANG);
		BackendServer.addMember("Li Si", LI);
		Activity more = AppStart.tab(AppStart.loggedIn("1393" + String.format("%07d", System.nanoTime() % 10000000)), "AE");
		AppStart.runStartedService(SynService.class);
		AppStart.waitFor("the address book", () -> !SynService.syncing);
		AppStart.tap(more.findViewById(R.id.more_organization));
		DepartmentActivity departments = AppStart.next(more, DepartmentActivity.class);
		ListView list = (ListView) departments.findViewById(R.id.dep_listview);
		list.performItemClick(null, 0, 0);
		// the function guide that the first department entered in a run starts, left unopened
		shadowOf(departments).getNextStartedActivity();
		list.performItemClick(null, 0, 0);
		MemberActivity members = AppStart.next(departments, MemberActivity.class);
		ListView memberList = (ListView) members.findViewById(R.id.mem_listview);
		int row = 0;
		while (!ZHANG.equals(((MemberData) memberList.getAdapter().getItem(row)).getMobile())) {
			row++;
		}
		memberList.performItemClick(null, row, row);
		ContactDetailActivity contact = AppStart.next(members, ContactDetailActivity.class);
		TextView chatOrInvite = (TextView) contact.findViewById(R.id.per_detail_TV_ChatOrInvite);
		AppStart.waitFor("an invite offered", () -> contact.getString(R.string.invite).equals(chatOrInvite.getText().toString()));
		AppStart.tap(chatOrInvite);
		return AppStart.next(contact, SMSInviteActivity.class);
	}

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	@Test
	public void searchedMemberIsPickedAndHandedBack() throws Exception {
		SMSInviteActivity invite = inviteZhang();
		AppStart.tap(invite.findViewById(R.id.sms_choose_contacts));
		ContactChooseActivity chooser = AppStart.next(invite, ContactChooseActivity.class);
		SearchBar bar = (SearchBar) chooser.findViewById(R.id.search_bar);
		bar.searchWord.setText("Li");
		bar.findViewById(R.id.search_button).performClick();
		ListView results = (ListView) chooser.findViewById(R.id.search_lv);
		assertEquals(1, results.getAdapter().getCount());

		ChooserSelectedListView chosen = ContactChooseActivity.getSelectedListView(chooser);
		int before = chosen.getSelectedCount();
		// a second tap on the picked row takes it back out, and a third picks it again
		for (int tap = 1; tap <= 3; tap++) {
			results.getAdapter().getView(0, null, results).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(before + tap % 2, chosen.getSelectedCount());
		}
		chosen.getConfirmButton().performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertTrue(chooser.isFinishing());
		shadowOf(invite).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// the invite's recipient and the one picked
		assertEquals(Arrays.asList(ZHANG, LI), SMSInviteActivity.getMobileList(invite));
		assertEquals(ZHANG + "," + LI, ((TextView) invite.findViewById(R.id.sms_invite_to)).getText().toString());
	}

	@Test
	public void emptySearchGetsTheAppsMessage() throws Exception {
		SMSInviteActivity invite = inviteZhang();
		AppStart.tap(invite.findViewById(R.id.sms_choose_contacts));
		ContactChooseActivity chooser = AppStart.next(invite, ContactChooseActivity.class);
		chooser.findViewById(R.id.search_bar).findViewById(R.id.search_button).performClick();
		assertEquals(chooser.getString(R.string.no_search_word), latestToast());
	}
}
