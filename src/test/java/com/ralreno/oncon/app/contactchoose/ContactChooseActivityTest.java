package com.ralreno.oncon.app.contactchoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.DatabaseMan;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact chooser: a search over the enterprise members, a pick, and the picked mobiles handed
 * back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactChooseActivityTest {

	private static final String ACCOUNT = "13800000000";

	@Before
	public void syncMembers() {
		AccountData.getInstance().setUsername(ACCOUNT);
		Map<String, List<Object>> changes = new HashMap<String, List<Object>>();
		changes.put("7", Arrays.<Object>asList(member("1", "Zhang San", "13811111111"),
				member("2", "Li Si", "13822222222")));
		MemberHelper.synDatas(DatabaseMan.getInstance().getDB(ACCOUNT), changes, "");
	}

	@After
	public void closeDatabases() {
		DatabaseMan.getInstance().close();
	}

	private static MemberData member(String empid, String name, String mobile) {
		MemberData m = new MemberData();
		m.setEmpid(empid);
		m.setName(name);
		m.setMobile(mobile);
		m.setEnter_code("E1");
		m.setDeptid("D1");
		return m;
	}

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	@Test
	public void searchedMemberIsPickedAndHandedBack() {
		ContactChooseActivity chooser = Robolectric.buildActivity(ContactChooseActivity.class).setup().get();
		SearchBar bar = (SearchBar) chooser.findViewById(R.id.search_bar);
		bar.searchWord.setText("Li");
		bar.findViewById(R.id.search_button).performClick();
		ListView results = (ListView) chooser.findViewById(R.id.search_lv);
		assertEquals(1, results.getAdapter().getCount());

		results.getAdapter().getView(0, null, results).performClick();
		ShadowLooper.idleMainLooper();
		ContactChooseActivity.getSelectedListView(chooser).getConfirmButton().performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertEquals(new ArrayList<String>(Arrays.asList("13822222222")),
				shadowOf(chooser).getResultIntent().getSerializableExtra("members"));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void emptySearchGetsTheAppsMessage() {
		ContactChooseActivity chooser = Robolectric.buildActivity(ContactChooseActivity.class).setup().get();
		chooser.findViewById(R.id.search_bar).findViewById(R.id.search_button).performClick();
		assertEquals(chooser.getString(R.string.no_search_word), latestToast());
	}
}
