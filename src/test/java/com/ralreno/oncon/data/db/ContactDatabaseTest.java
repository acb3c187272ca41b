/*
 * Enterprise address book data is written into one account's contact database through
 * MemberHelper.synDatas, then read back through MemberHelper, OrgHelper and CurrentHelper.
 * synDatas takes a map from a change key to that change's rows: the tests put the enterprise under
 * "1", departments under "4" and members under "7" to fill the book, and an enterprise under "3"
 * to remove it. Both tests write ACCOUNT's database through DatabaseMan's getDB.
 */
package com.ralreno.oncon.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralreno.oncon.data.CurrentData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contact database: an account's file is made with its tables on first use, the enterprise
 * address book sync writes into it, and the helpers read it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDatabaseTest {

	private static final String ACCOUNT = "13800000000";

	/**
	 * Runs after each test and closes the databases that DatabaseMan holds.
	 */
	@After
	public void closeDatabases() {
		DatabaseMan.getInstance().close();
	}

	/**
	 * empid also serves as the member's empseq, and every member belongs to enterprise E1; the
	 * mobile string may carry several numbers joined by |.
	 */
	static MemberData member(String empid, String name, String mobile, String deptid) {
		MemberData m = new MemberData();
		m.setEmpid(empid);
		m.setName(name);
		m.setMobile(mobile);
		m.setEnter_code("E1");
		m.setEnter_name("Ralreno");
		m.setDeptid(deptid);
		m.setEmpseq(empid);
		return m;
	}

	/** Fills E1: department D1 under the root, with two members, through the app's sync. */
	static void syncAddressBook() {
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
		// Department ids are only unique within an enterprise: E2 has a D1 too.
		DepartmentData other = new DepartmentData();
		other.setDeptid("D1");
		other.setDeptname("Sales");
		other.setEnter_code("E2");
		changes.put("4", Arrays.<Object>asList(dept, other));
		changes.put("7", Arrays.<Object>asList(member("1", "Zhang San", "13811111111|01088886666", "D1"),
				member("2", "Li Si", "13822222222", "D1")));
		// The test requires synDatas to return true for this batch.
		assertTrue(MemberHelper.synDatas(DatabaseMan.getInstance().getDB(ACCOUNT), changes, ""));
	}

	@Test
	public void syncedAddressBookIsReadBackAndCurrentContactsJoinIt() {
		syncAddressBook();

		ArrayList<MemberData> members = new MemberHelper(ACCOUNT).findAll("E1", "D1");
		assertEquals(2, members.size());
		// The mobile column holds mobile|office|home.
		assertEquals("13811111111", members.get(0).getMobile());
		assertEquals("01088886666", members.get(0).getOffice());
		// The department name is E1's "Experts", not "Sales" from E2's department with the same
		// id, so the lookup matches on enterprise as well as department id.
		assertEquals("Experts", members.get(0).getDeptname());
		// The enterprise's count comes back as the string "2", matching its two synced members.
		assertEquals("2", new OrgHelper(ACCOUNT).findAll().get(0).getCount());

		CurrentHelper current = new CurrentHelper(ACCOUNT);
		// Before anything has been added, findAll returns null rather than an empty list.
		assertNull(current.findAll());
		CurrentData used = new CurrentData();
		used.setEnter_code("E1");
		used.setEmpid("1");
		used.setLast_time("20261214");
		current.add(used);
		assertTrue(current.isExist(used));
		// The added entry holds only enterprise code, empid and time; the name and mobile come
		// from synced member 1, and the mobile is just the first part of
		// "13811111111|01088886666".
		assertEquals("Zhang San", current.findAll().get(0).getName());
		assertEquals("13811111111", current.findAll().get(0).getMobile());
	}

	@Test
	public void deletingAnEnterpriseRemovesItsContacts() {
		syncAddressBook();
		Orgnization org = new Orgnization();
		org.setEnter_code("E1");
		Map<String, List<Object>> changes = new HashMap<String, List<Object>>();
		changes.put("3", Arrays.<Object>asList(org));
		assertTrue(MemberHelper.synDatas(DatabaseMan.getInstance().getDB(ACCOUNT), changes, ""));
		// After the enterprise is removed, the member lookup returns null while the enterprise
		// list comes back empty rather than null.
		assertNull(new MemberHelper(ACCOUNT).findAll("E1", "D1"));
		assertTrue(new OrgHelper(ACCOUNT).findAll().isEmpty());
	}
}
