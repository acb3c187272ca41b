package com.ralreno.oncon.app.im.contact;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.db.DatabaseMan;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.yiwen_expert.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SelectionManager;

/**
 * The contact center from the start: an enterprise's department opens its members, which are
 * picked; an empty search gets the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactMsgCenterActivityTest {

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

	/** The enterprise address book as the account sync writes it from the server's update files. */
	private static void syncAddressBook() {
		Orgnization org = new Orgnization();
		org.setEnter_code("E1");
		org.setEnter_name("Ralreno");
		DepartmentData dept = new DepartmentData();
		dept.setDeptid("D1");
		dept.setDeptname("Experts");
		dept.setEnter_code("E1");
		dept.setParentid("0");
		Map<String, List<Object>> changes = new HashMap<String, List<Object>>();
		changes.put("1", Arrays.<Object>asList(org));
		changes.put("4", Arrays.<Object>asList(dept));
		changes.put("7", Arrays.<Object>asList(member("1", "Zhang San", "13811111111"), member("2", "Li Si", "13822222222")));
		MemberHelper.synDatas(DatabaseMan.getInstance().getDB(AccountData.getInstance().getUsername()), changes, "");
		// The server's update lines count the department's members.
		changes = new HashMap<String, List<Object>>();
		changes.put("5", Arrays.<Object>asList(dept));
		MemberHelper.synDatas(DatabaseMan.getInstance().getDB(AccountData.getInstance().getUsername()), changes, "");
	}

	@Test
	public void departmentMembersArePicked() throws Exception {
		IMListActivity im = (IMListActivity) AppStart.tab(AppStart.loggedIn("1395" + System.currentTimeMillis() % 10000000), "AA");
		syncAddressBook();
		im.findViewById(R.id.common_title_TV_right).performClick();
		ContactMsgCenterActivity center = AppStart.next(im, ContactMsgCenterActivity.class);

		ListView orgs = (ListView) center.findViewById(R.id.org_listview);
		int enterprise = 0;
		while (!(orgs.getAdapter().getItem(enterprise) instanceof Orgnization)) {
			enterprise++;
		}
		orgs.performItemClick(null, enterprise, enterprise);
		ListView departments = (ListView) center.findViewById(R.id.dep_listview);
		ShadowLooper.idleMainLooper();
		assertEquals("Experts", ((DepartmentData) departments.getAdapter().getItem(0)).getDeptname());
		departments.performItemClick(null, 0, 0);
		ListView members = (ListView) center.findViewById(R.id.search_lv);
		assertEquals(2, members.getAdapter().getCount());
		members.getAdapter().getView(0, null, members).performClick();
		members.getAdapter().getView(1, null, members).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("13811111111", "13822222222"), SelectionManager.getInstance().getSelectedKeys());
	}

	@Test
	public void emptySearchGetsTheAppsMessage() {
		AccountData.getInstance().setUsername("13800000000");
		ContactMsgCenterActivity center = Robolectric.buildActivity(ContactMsgCenterActivity.class).setup().get();
		center.findViewById(R.id.search_bar).findViewById(R.id.search_button).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text);
		assertEquals(center.getString(R.string.no_search_word), toast.getText().toString());
	}
}
