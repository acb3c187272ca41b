package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Departments and members: an enterprise's department list, its members, and the contact opened
 * from there kept as a current contact, whose detail shows and offers a chat once the back end
 * tells that the contact is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentActivityTest {

	private static final String ACCOUNT = "13800000000";

	@Before
	public void syncAddressBook() {
		AccountData.getInstance().setUsername(ACCOUNT);
		Orgnization org = new Orgnization();
		org.setEnter_code("E1");
		org.setEnter_name("Ralreno");
		DepartmentData experts = department("D1", "Experts");
		DepartmentData empty = department("D2", "Empty");
		Map<String, List<Object>> changes = new HashMap<String, List<Object>>();
		changes.put("1", Arrays.<Object>asList(org));
		changes.put("4", Arrays.<Object>asList(experts, empty));
		changes.put("7", Arrays.<Object>asList(member("1", "Zhang San", "13811111111"),
				member("2", "Li Si", "13822222222")));
		sync(changes);
		// The server's update lines count the department's members.
		changes = new HashMap<String, List<Object>>();
		changes.put("5", Arrays.<Object>asList(experts, empty));
		sync(changes);
	}

	@After
	public void closeDatabases() {
		DatabaseMan.getInstance().close();
	}

	private static void sync(Map<String, List<Object>> changes) {
		MemberHelper.synDatas(DatabaseMan.getInstance().getDB(ACCOUNT), changes, "");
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

	private static DepartmentActivity openEnterprise() {
		Intent intent = new Intent().putExtra("org_enter_code", "E1").putExtra("org_enter_name", "Ralreno");
		return Robolectric.buildActivity(DepartmentActivity.class, intent).setup().get();
	}

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	@Test
	public void departmentOpensItsMembersAndAContactBecomesCurrent() throws Exception {
		AppStart.backend();
		AppStart.register("13822222222");
		DepartmentActivity departments = openEnterprise();
		ListView list = (ListView) departments.findViewById(R.id.dep_listview);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(departments).getNextStartedActivity();
		assertEquals(MemberActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("D1", opened.getStringExtra("dep_dep_id"));

		MemberActivity members = Robolectric.buildActivity(MemberActivity.class, opened).setup().get();
		ListView memberList = (ListView) members.findViewById(R.id.mem_listview);
		assertEquals(2, memberList.getAdapter().getCount());
		assertNull(new CurrentHelper(ACCOUNT).findAll());

		memberList.performItemClick(null, 1, 1);
		Intent detail = shadowOf(members).getNextStartedActivity();
		assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Li Si", ((MemberData) detail.getSerializableExtra("memberToDetail")).getName());
		assertEquals("Li Si", new CurrentHelper(ACCOUNT).findAll().get(0).getName());
		ContactDetailActivity contact = Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
		assertEquals("Li Si", ((TextView) contact.findViewById(R.id.detail_name)).getText().toString());
		// the back end's answer that Li Si has an IM account turns the invite into a chat
		TextView chatOrInvite = (TextView) contact.findViewById(R.id.per_detail_TV_ChatOrInvite);
		AppStart.waitFor("a chat offered", () -> contact.getString(R.string.chat).equals(chatOrInvite.getText().toString()));
	}

	@Test
	public void departmentWithoutMembersSaysSo() {
		DepartmentActivity departments = openEnterprise();
		ListView list = (ListView) departments.findViewById(R.id.dep_listview);
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(departments).getNextStartedActivity());
		assertEquals(departments.getString(R.string.department_no_person), latestToast());
	}
}
