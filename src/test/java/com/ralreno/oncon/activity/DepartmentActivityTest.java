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
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.db.CurrentHelper;
import com.ralreno.oncon.data.db.DatabaseMan;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.yiwen_expert.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
	/** Li Si's number, registered with the back end. */
	private final String liSi = QuestionFlowTest.mobile("4");
	private Activity more;

	/**
	 * From the start, logged in, the contact sync's enterprise in the address book (one with
	 * members, one without), then the more tab's organisation row.
	 */
	private DepartmentActivity openEnterprise() throws Exception {
		AppStart.backend();
		AppStart.register(liSi);
		TabMainActivity tabs = AppStart.loggedIn(QuestionFlowTest.mobile("5"));
		account = AccountData.getInstance().getUsername();
		Orgnization org = new Orgnization();
		org.setEnter_code("E1");
		org.setEnter_name("Ralreno");
		DepartmentData experts = department("D1", "Experts");
		DepartmentData empty = department("D2", "Empty");
		Map<String, List<Object>> changes = new HashMap<String, List<Object>>();
		changes.put("1", Arrays.<Object>asList(org));
		changes.put("4", Arrays.<Object>asList(experts, empty));
		changes.put("7", Arrays.<Object>asList(member("1", "Zhang San", "13811111111"),
				member("2", "Li Si", liSi)));
		sync(changes);
		// The server's update lines count the department's members.
		changes = new HashMap<String, List<Object>>();
		changes.put("5", Arrays.<Object>asList(experts, empty));
		sync(changes);
		more = AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_organization));
		return AppStart.next(more, DepartmentActivity.class);
	}

	@After
	public void closeDatabases() {
		DatabaseMan.getInstance().close();
	}

	private void sync(Map<String, List<Object>> changes) {
		MemberHelper.synDatas(DatabaseMan.getInstance().getDB(account), changes, "");
	}

	private static DepartmentData department(String id, String name) {
		DepartmentData d = new DepartmentData();
		d.setDeptid(id);
		d.setDeptname(name);
		d.setEnter_code("E1");
		d.setParentid("0");
		d.setDeptseq(id);
		return d;
	}

	private static MemberData member(String empid, String name, String mobile) {
		MemberData m = new MemberData();
		m.setEmpid(empid);
		m.setName(name);
		m.setMobile(mobile);
		m.setEnter_code("E1");
		m.setDeptid("D1");
		m.setEmpseq(empid);
		return m;
	}

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	@Test
	public void departmentOpensItsMembersAndAContactBecomesCurrent() throws Exception {
		DepartmentActivity departments = openEnterprise();
		ListView list = (ListView) departments.findViewById(R.id.dep_listview);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		MemberActivity members = AppStart.next(departments, MemberActivity.class);
		assertEquals("D1", members.getIntent().getStringExtra("dep_dep_id"));
		ListView memberList = (ListView) members.findViewById(R.id.mem_listview);
		assertEquals(2, memberList.getAdapter().getCount());
		assertNull(new CurrentHelper(account).findAll());

		memberList.performItemClick(null, 1, 1);
		ContactDetailActivity contact = AppStart.next(members, ContactDetailActivity.class);
		assertEquals("Li Si", ((MemberData) contact.getIntent().getSerializableExtra("memberToDetail")).getName());
		assertEquals("Li Si", ((TextView) contact.findViewById(R.id.detail_name)).getText().toString());
		// the back end's answer that Li Si has an IM account turns the invite into a chat
		TextView chatOrInvite = (TextView) contact.findViewById(R.id.per_detail_TV_ChatOrInvite);
		AppStart.waitFor("a chat offered", () -> contact.getString(R.string.chat).equals(chatOrInvite.getText().toString()));
		// the title's menu sends the contact's card by SMS
		AppStart.tap(contact.findViewById(R.id.common_title_TV_right));
		AppStart.tap(contact.favoritePopup.getContentView().findViewById(R.id.sendBusinessCard));
		Intent card = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, card.getAction());
		assertTrue(card.getStringExtra("sms_body").contains("Li Si"));

		// the contact opened is kept among the recent contacts of the more tab
		AppStart.tap(more.findViewById(R.id.more_current));
		CurrentActivity current = AppStart.next(more, CurrentActivity.class);
		GridView page = (GridView) ((ViewGroup) current.findViewById(R.id.scrolayout)).getChildAt(0);
		assertEquals(1, page.getAdapter().getCount());
		assertEquals("Li Si", ((CurrentData) page.getAdapter().getItem(0)).getName());
	}

	@Test
	public void departmentWithoutMembersSaysSo() throws Exception {
		DepartmentActivity departments = openEnterprise();
		ListView list = (ListView) departments.findViewById(R.id.dep_listview);
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(departments).getNextStartedActivity());
		assertEquals(departments.getString(R.string.department_no_person), latestToast());
	}
}
