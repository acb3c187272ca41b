/*
 * Logs a fresh account in and walks the main tab host, checking that the first tab is current and
 * that each tab tag opens the expected activity class. The find tab is also checked to keep its
 * top grid hidden for this ordinary account.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main tabs after the start: each tab shows its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {

	@Test
	public void eachTabShowsItsScreen() throws Exception {
		// The number is the prefix followed by the clock's remainder modulo 10000000; for example,
		// 1394 and 1234567 give 13941234567, so each run most likely logs in a new account.
		TabMainActivity tabs = AppStart.loggedIn("1394" + System.currentTimeMillis() % 10000000);
		assertEquals("AA", tabs.getTabHost().getCurrentTabTag());
		assertEquals(IMListActivity.class, AppStart.tab(tabs, "AA").getClass());
		assertEquals(MainFindActivity.class, AppStart.tab(tabs, "AB").getClass());
		// the find tab's top grid (交接取单, 交接转单) is the administrators' alone
		assertFalse(AppStart.tab(tabs, "AB").findViewById(R.id.mainfind_topView).isShown());
		assertEquals(IMListQuestionTabActivity.class, AppStart.tab(tabs, "AC").getClass());
		assertEquals(ShortFlowTabActivity.class, AppStart.tab(tabs, "AD").getClass());
		assertEquals(ShortFlowIndexActivity.class, AppStart.tab(tabs, "AF").getClass());
		assertEquals(MoreActivity.class, AppStart.tab(tabs, "AE").getClass());
	}
}
