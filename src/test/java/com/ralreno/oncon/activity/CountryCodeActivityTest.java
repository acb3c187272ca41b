package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Country codes: the list loads, a search narrows it, clearing the search brings all back, and a
 * pick returns the code to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

	@Test
	public void searchNarrowsTheListAndAPickReturnsTheCode() {
		CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) activity.findViewById(R.id.countryLV);
		int all = activity.getResources().getStringArray(R.array.country_code).length;
		assertEquals(all, list.getAdapter().getCount());

		SearchBar bar = (SearchBar) activity.findViewById(R.id.search_bar);
		bar.searchWord.setText("香港");
		bar.findViewById(R.id.search_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).findViewById(R.id.countryLayout).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("+852", shadowOf(activity).getResultIntent().getStringExtra("key_country_code"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearingTheSearchShowsAllCountries() {
		CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) activity.findViewById(R.id.countryLV);
		SearchBar bar = (SearchBar) activity.findViewById(R.id.search_bar);
		bar.searchWord.setText("香港");
		bar.findViewById(R.id.search_button).performClick();
		bar.searchWord.setText("");
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getResources().getStringArray(R.array.country_code).length,
				list.getAdapter().getCount());
	}
}
