package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.data.ShortFlowNodeDataUtil;
import com.ralreno.oncon.data.ShortFlowNodeListData;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the short-flow tree rests on: parsing the category tree, expanding and collapsing a
 * directory, and a search from the search bar that lifts a nested flow's root to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortFlowTreeTest {

	/** A: 行政 > A1: 用车 > SP1 用车申请; B: 财务 > SP2 报销申请; C: 空目录 without flows. */
	static final String TREE = "[{cat_code:'C',cat_name:'空目录',cat_desc:'',cat_parent_code:'-1',sps:[],childs:[]},"
			+ "{cat_code:'A',cat_name:'行政',cat_desc:'',cat_parent_code:'-1',sps:[],childs:["
			+ "{cat_code:'A1',cat_name:'用车',cat_desc:'',cat_parent_code:'A',sps:["
			+ "{sp_code:'SP1',sp_name:'用车申请',sp_desc:'派车',timelimit:1440}],childs:[]}]},"
			+ "{cat_code:'B',cat_name:'财务',cat_desc:'',cat_parent_code:'-1',sps:["
			+ "{sp_code:'SP2',sp_name:'报销申请',sp_desc:'',timelimit:10080}],childs:[]}]";

	private static ShortFlowActivity loaded() throws Exception {
		int toasts = ShadowToast.shownToastCount();
		ShortFlowActivity activity = Robolectric.buildActivity(ShortFlowActivity.class).setup().get();
		// The screen's own load ends first, with the back end's tree or a message.
		QuestionSession.await(() -> ShadowToast.shownToastCount() > toasts || ShortFlowActivity.getFlowAdapter(activity) != null);
		ShortFlowNodeDataUtil data = new ShortFlowNodeDataUtil();
		data.getShortFlowList(new JSONArray(TREE));
		Message msg = Message.obtain();
		msg.what = 1001;
		msg.obj = data;
		ShortFlowActivity.getHandler(activity).sendMessage(msg);
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(((ShortFlowNodeListData) list.getAdapter().getItem(i)).node_name).append(';');
		}
		return sb.toString();
	}

	@Test
	public void rootsWithFlowsComeFirstAndDirectoriesExpandAndCollapse() throws Exception {
		ShortFlowActivity activity = loaded();
		ListView list = (ListView) activity.findViewById(R.id.flow_listview);
		// A holds a flow only through its child, and still ranks before the empty C.
		assertEquals("行政;财务;空目录;", names(list));

		list.performItemClick(null, 0, 0);
		assertEquals("行政;用车;财务;空目录;", names(list));
		list.performItemClick(null, 1, 1);
		assertEquals("行政;用车;用车申请;财务;空目录;", names(list));

		list.performItemClick(null, 0, 0);
		assertEquals("行政;财务;空目录;", names(list));
	}

	@Test
	public void searchLiftsTheRootOfAMatchedFlowAndLeadsToItsEditor() throws Exception {
		ShortFlowActivity activity = loaded();
		// The search bar's own button runs the search over the typed word.
		SearchBar bar = ShortFlowActivity.getSearchBar(activity);
		bar.searchWord.setText("申请");
		bar.findViewById(R.id.search_button).performClick();
		ListView results = (ListView) activity.findViewById(R.id.searchResult_listview);
		assertEquals(View.VISIBLE, results.getVisibility());
		// Both flows match; their roots are listed once each.
		assertEquals("行政;财务;", names(results));

		results.performItemClick(null, 0, 0);
		assertEquals("行政;用车;财务;", names(results));
		results.performItemClick(null, 1, 1);
		assertEquals("行政;用车;用车申请;财务;", names(results));

		results.performItemClick(null, 2, 2);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShortFlowEditAcitvity.class.getName(), edit.getComponent().getClassName());
		assertEquals("SP1", edit.getStringExtra("noteid"));

		// Clearing the word shows the tree again.
		bar.cancelButton.performClick();
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.flow_listview).getVisibility());
	}
}
