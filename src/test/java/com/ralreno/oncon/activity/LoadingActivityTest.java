/*
 * Drives LoadingActivity under Robolectric in two starts. With the current account cleared, it
 * polls the main looper until LoginActivity is started and LoadingActivity is finishing, then
 * builds the login screen from that intent. With an account logged in through AppStart, it expects
 * TabMainActivity next and waits for AppStart.heartBeatStarts() to rise above its value from
 * before the launch.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralreno.oncon.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: LoadingActivity leads to the login screen, or to the main tabs with a saved account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void startWithoutAccountReachesLogin() throws Exception {
		// Clearing the shared account singleton first keeps an account left by another test from
		// sending the start to the main tabs.
		AccountData.getInstance().clearCurrAcc();
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
		Intent next = null;
		// Polls at most 50 times at 100 ms, about five seconds, and stops once an intent is
		// captured and the activity is finishing.
		for (int i = 0; i < 50 && (next == null || !loading.get().isFinishing()); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			if (next == null) {
				next = shadowOf(loading.get()).getNextStartedActivity();
			}
		}
		assertNotNull("LoadingActivity started nothing", next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.get().isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		System.out.println("LoadingActivity reached " + login.getClass().getSimpleName());
		assertNotNull(login.findViewById(com.ralreno.yiwen_expert.R.id.login_ET_password));
	}

	@Test
	public void startWithSavedAccountReachesMainTabs() throws Exception {
		AppStart.loggedIn("1393" + System.currentTimeMillis() % 10000000);
		// This is read before LoadingActivity is built, so only a restart after this launch counts
		// as a rise.
		long beatStarts = AppStart.heartBeatStarts();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AppStart.next(loading, TabMainActivity.class);
		// The expert's service is turned on in the background, and its answer restarts the heartbeat.
		AppStart.waitFor("the heartbeat's restart", () -> AppStart.heartBeatStarts() > beatStarts);
	}
}
