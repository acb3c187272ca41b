package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends: two users added as friends land in the phone's contacts, and a search on the friend
 * list finds one of them by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		System.setProperty("backend.url", "http://127.0.0.1:" + BackendServer.start(0) + "/");
	}

	@Before
	public void phoneContacts() {
		AccountData.getInstance().setUsername("13800000000");
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
	}

	private static void addFriend(String name, String mobile) {
		Intent scanned = new Intent().putExtra("qrcode_name", name).putExtra("qrcode_mobile", mobile);
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, scanned).setup().get();
		add.findViewById(R.id.add_friend_button).performClick();
		assertEquals(add.getString(R.string.toast_enter_add_branch_suc), latestToast());
		Intent chat = shadowOf(add).getNextStartedActivity();
		assertEquals(IMMessageListActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(name, chat.getStringExtra("key_contactinfo_name"));
	}

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	@Test
	public void addedFriendsAreFoundBySearch() throws Exception {
		addFriend("Wang Wu", "13833333333");
		addFriend("Zhao Liu", "13844444444");

		FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
		ListView list = (ListView) friends.findViewById(R.id.friend_LV);
		for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		SearchBar bar = (SearchBar) friends.findViewById(R.id.search_bar);
		bar.searchWord.setText("wang");
		friends.onClick(friends.findViewById(R.id.common_title_Tex_2));
		for (int i = 0; i < 50 && list.getAdapter().getCount() != 1; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, list.getAdapter().getCount());
		FriendData found = (FriendData) list.getAdapter().getItem(0);
		assertEquals("Wang Wu", found.getContactName());
		assertEquals("13833333333", found.getMobile());
	}

	@Test
	public void addWithoutNameGetsTheAppsMessage() {
		Intent scanned = new Intent().putExtra("qrcode_mobile", "13833333333");
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, scanned).setup().get();
		add.findViewById(R.id.add_friend_button).performClick();
		assertEquals(add.getString(R.string.user_info_flaw), latestToast());
	}
}
