/*
 * Checks the flow tree's ordering, expanding and search against a catalogue the test itself adds
 * to the shared back end. Each run tags its row names with a suffix, and the helpers filter and
 * match on that suffix, so rows left by earlier tests are ignored. tree() must run first: it logs
 * in, builds the catalogue and sets car.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.data.ShortFlowNodeListData;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The rules the short-flow tree rests on, over the catalogue the back end holds: a directory that
 * holds a flow only through its child ranks before an empty one, directories expand and collapse,
 * and a search from the search bar lifts a nested flow's root to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortFlowTreeTest {

	/** Ends the names of this test's rows: the back end's catalogue outlives a test. */
	private final String tag = "#" + System.nanoTime() % 100000;

	/** The flow type 用车申请. */
	private String car;

	/**
	 * 空目录 without flows, 行政 > 用车 > 用车申请 and 财务 > 报销申请 in the back end; the tree that
	 * the short-flow tab's first row (a new flow) opens, once it shows them.
	 */
	private ShortFlowActivity tree() throws Exception {
		// The user is new, and the flow types added below are handed to it.
		String me = "1397" + System.nanoTime() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(me);
		BackendServer.addFlowCategory("空目录" + tag);
		// The "/" in the category path nests 用车 under 行政; the returned value is kept to compare
		// with the editor's noteid extra.
		car = BackendServer.addFlowType("行政" + tag + "/用车" + tag, "用车申请" + tag, me);
		BackendServer.addFlowType("财务" + tag, "报销申请" + tag, me);
		Activity index = AppStart.tab(tabs, "AF");
		((PullToRefreshListView) index.findViewById(R.id.short_flow_view)).getRefreshableView().performItemClick(null, 0, 0);
		ShortFlowActivity tree = AppStart.next(index, ShortFlowActivity.class);
		ListView list = (ListView) tree.findViewById(R.id.flow_listview);
		// The tree loads in the background, and the first tagged row to appear ends the wait.
		AppStart.waitFor("the flow tree", () -> !names(list).isEmpty());
		return tree;
	}

	/** The names of this test's rows, without the tag. */
	private String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			String name = ((ShortFlowNodeListData) list.getAdapter().getItem(i)).node_name;
			// Rows without this run's tag come from other tests and are skipped; the tag is cut
			// off, so "行政#123" reads "行政;".
			if (name.endsWith(tag)) {
				sb.append(name, 0, name.length() - tag.length()).append(';');
			}
		}
		return sb.toString();
	}

	/** Taps the row of the name. */
	private void tapRow(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ((name + tag).equals(((ShortFlowNodeListData) list.getAdapter().getItem(i)).node_name)) {
				// The position is passed as the id too.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// A missing row fails the test at once instead of letting the next assert compare the
		// wrong lists.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void rootsWithFlowsComeFirstAndDirectoriesExpandAndCollapse() throws Exception {
		ListView list = (ListView) tree().findViewById(R.id.flow_listview);
		// 行政 holds a flow only through its child, and still ranks before the empty 空目录.
		assertEquals("行政;财务;空目录;", names(list));

		tapRow(list, "行政");
		// Expanding inserts the children right after their parent and keeps the other roots in
		// place.
		assertEquals("行政;用车;财务;空目录;", names(list));
		tapRow(list, "用车");
		assertEquals("行政;用车;用车申请;财务;空目录;", names(list));

		tapRow(list, "行政");
		// Collapsing the root hides its whole subtree, including the expanded grandchild.
		assertEquals("行政;财务;空目录;", names(list));
	}

	@Test
	public void searchLiftsTheRootOfAMatchedFlowAndLeadsToItsEditor() throws Exception {
		ShortFlowActivity activity = tree();
		// The search bar's own button runs the search over the typed word.
		SearchBar bar = ShortFlowActivity.getSearchBar(activity);
		// "申请" plus the tag matches both flow types and nothing from other runs.
		bar.searchWord.setText("申请" + tag);
		bar.findViewById(R.id.search_button).performClick();
		ListView results = (ListView) activity.findViewById(R.id.searchResult_listview);
		assertEquals(View.VISIBLE, results.getVisibility());
		// Both flows match; their roots are listed once each.
		assertEquals("行政;财务;", names(results));

		tapRow(results, "行政");
		// The results expand the way the tree does.
		assertEquals("行政;用车;财务;", names(results));
		tapRow(results, "用车");
		assertEquals("行政;用车;用车申请;财务;", names(results));

		tapRow(results, "用车申请");
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShortFlowEditAcitvity.class.getName(), edit.getComponent().getClassName());
		assertEquals(car, edit.getStringExtra("noteid"));
		// A nested flow takes its time limit (three days) like a top-level one.
		assertEquals(3 * 24 * 60, edit.getIntExtra("timelimit", 0));

		// Clearing the word shows the tree again.
		bar.cancelButton.performClick();
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.flow_listview).getVisibility());
	}
}
