/*
 * Robolectric tests of the country-code picker, reached from the login screen and from the first
 * registration screen. Each test goes from LoadingActivity to the login screen through AppStart
 * without a saved account. It then opens the picker and lets a second of main-looper time pass so
 * the list can fill, and checks the list's size against the country_code array. A search narrows
 * the list. Picking an entry hands its code back to the screen that opened the picker, and
 * emptying the search field shows all entries again.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Country codes from the start (login, register): the list loads, a search narrows it, and a pick
 * returns the code to the registration; clearing the search brings all back.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

	/** The app's start with no saved account: its login screen. */
	private static LoginActivity loginScreen() throws InterruptedException {
		// With no saved account, LoadingActivity always starts LoginActivity, which next waits for
		// and checks.
		AccountData.getInstance().clearCurrAcc();
		return AppStart.next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), LoginActivity.class);
	}

	@Test
	public void registrationPicksACountryCodeBySearch() throws Exception {
		LoginActivity login = loginScreen();
		AppStart.tap(login.findViewById(R.id.login_Btn_register));
		RegisterActivity1 register = AppStart.next(login, RegisterActivity1.class);
		AppStart.tap(register.findViewById(R.id.coutry_bg));
		CountryCodeActivity activity = AppStart.next(register, CountryCodeActivity.class);
		// The list's loading is not done at setup, so the clock is moved a second on before the
		// adapter is counted.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) activity.findViewById(R.id.countryLV);
		int all = activity.getResources().getStringArray(R.array.country_code).length;
		assertEquals(all, list.getAdapter().getCount());

		SearchBar bar = (SearchBar) activity.findViewById(R.id.search_bar);
		bar.searchWord.setText("香港");
		bar.findViewById(R.id.search_button).performClick();
		ShadowLooper.idleMainLooper();
		// The search word matches exactly one entry of the country_code array.
		assertEquals(1, list.getAdapter().getCount());

		// The adapter's row for the only match is built and its layout clicked, the same way a tap
		// on the shown row would be handled.
		list.getAdapter().getView(0, null, list).findViewById(R.id.countryLayout).performClick();
		assertTrue(activity.isFinishing());
		// Robolectric does not deliver activity results by itself, so the picker's result code and
		// intent are passed to the registration screen by hand.
		shadowOf(register).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		assertEquals("+852", ((TextView) register.findViewById(R.id.coutry_TV)).getText().toString());
	}

	@Test
	public void clearingTheSearchShowsAllCountries() throws Exception {
		LoginActivity login = loginScreen();
		AppStart.tap(login.findViewById(R.id.coutryTV));
		CountryCodeActivity activity = AppStart.next(login, CountryCodeActivity.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) activity.findViewById(R.id.countryLV);
		SearchBar bar = (SearchBar) activity.findViewById(R.id.search_bar);
		bar.searchWord.setText("香港");
		bar.findViewById(R.id.search_button).performClick();
		// The field is emptied without another tap on the search button, so emptying the text by
		// itself must restore the full list.
		bar.searchWord.setText("");
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getResources().getStringArray(R.array.country_code).length,
				list.getAdapter().getCount());
	}
}
