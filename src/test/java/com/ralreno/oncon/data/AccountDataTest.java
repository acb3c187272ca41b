/*
 * Checks that AccountData persists what its setters receive. restart clears the singleton's static
 * field by reflection, so the next getInstance must build a new instance from what was stored. The
 * tests compare the reread values after a full set, after logout, and after a row is copied in.
 */
package com.ralreno.oncon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The logged-in account is saved as it is set and is there again after the app restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {

	/** A new process: the shared instance is read again from what was saved. */
	private static AccountData restart() throws Exception {
		// "instance" is the static field that holds the shared object. Setting it to null is like
		// a new process, while the stored values stay. assertNotSame proves that a new object was
		// built.
		Field f = AccountData.class.getDeclaredField("instance");
		f.setAccessible(true);
		AccountData before = (AccountData) f.get(null);
		f.set(null, null);
		AccountData after = AccountData.getInstance();
		assertNotSame(before, after);
		return after;
	}

	@Test
	public void theAccountSurvivesARestart() throws Exception {
		AccountData acc = AccountData.getInstance();
		acc.setUsername("13800000001");
		acc.setPassword("secret");
		acc.setNationalNumber("0086");
		acc.setBindphonenumber("13800000001");
		acc.setSessionId("s-1");
		acc.setRoleList(new ArrayList<String>(Arrays.asList("1", "3")));

		AccountData again = restart();
		assertEquals("13800000001", again.getUsername());
		assertEquals("secret", again.getPassword());
		assertEquals("0086", again.getNationalNumber());
		assertEquals("13800000001", again.getBindphonenumber());
		assertEquals("s-1", again.getSessionId());
		// The role list comes back as the same list, in the same order.
		assertEquals(Arrays.asList("1", "3"), again.getRoleList());
	}

	@Test
	public void logoutClearsTheAccountButKeepsTheLastUserUntilAskedToo() throws Exception {
		AccountData acc = AccountData.getInstance();
		acc.setUsername("13800000002");
		acc.setSessionId("s-2");
		// Logout empties the current account but leaves the last username stored.
		acc.clearCurrAcc();

		AccountData again = restart();
		assertEquals("", again.getUsername());
		assertEquals("", again.getSessionId());
		// After logout the role list is empty rather than null, so its size can be read.
		assertEquals(0, again.getRoleList().size());
		assertEquals("13800000002", again.getLastUsername());

		again.clearLastAcc();
		assertEquals("", restart().getLastUsername());
	}

	@Test
	public void aStoredRowIsNotTheSavedAccountUntilCopiedIn() throws Exception {
		AccountData.getInstance().setUsername("13800000003");
		// Filling a separate struct changes nothing saved. Only copy writes its values into the
		// account, and it also sets the last username.
		AccountDataStruct row = new AccountDataStruct();
		row.setUsername("13800000004");
		row.setPassword("other");
		assertEquals("13800000003", restart().getUsername());

		AccountData.getInstance().copy(row);
		AccountData again = restart();
		assertEquals("13800000004", again.getUsername());
		assertEquals("other", again.getPassword());
		assertEquals("13800000004", again.getLastUsername());
	}
}
