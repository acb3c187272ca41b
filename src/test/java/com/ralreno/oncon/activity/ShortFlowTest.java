package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.connections.ShortFlowCommonRefreshListActivity;
import com.ralreno.oncon.data.ShortFlowNodeListData;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Job 8: short flows of two types are created from the short-flow index, submitted, found in the
 * list, opened, answered and followed in the progress log, against the replacement back end.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortFlowTest {

	private static final String USER = "13900000008";
	private static final String CAR = "用车申请";
	private static final String PAY = "报销申请";
	private static boolean typesAdded;

	@After
	public void logout() {
		QuestionSession.end();
	}

	@Before
	public void login() throws Exception {
		QuestionSession.start(USER);
		if (!typesAdded) {
			// Flows of both types are handed to the user, who can then answer them.
			BackendServer.addFlowType("行政", CAR, USER);
			BackendServer.addFlowType("财务", PAY, USER);
			typesAdded = true;
		}
	}

	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText().toString();
	}

	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			boolean match = item instanceof ShortFlowNodeListData ? name.equals(((ShortFlowNodeListData) item).node_name)
					: name.equals(((ShortFlowTabListData) item).sp_name) || name.equals(((ShortFlowTabListData) item).sp_content);
			if (match) {
				return i;
			}
		}
		return -1;
	}

	private static ShortFlowTabListData content(java.util.List<ShortFlowTabListData> flows, String text) {
		for (int i = 0; flows != null && i < flows.size(); i++) {
			if (text.equals(flows.get(i).sp_content)) {
				return flows.get(i);
			}
		}
		return null;
	}

	private static Intent next(Activity activity) throws InterruptedException {
		Intent[] started = new Intent[1];
		QuestionSession.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertNotNull(activity.getClass().getSimpleName() + " started nothing", started[0]);
		return started[0];
	}

	/** From the index's first row: the flow tree, the category, the flow type, its editor. */
	private static ShortFlowEditAcitvity openEditor(ShortFlowIndexActivity index, String category, String type) throws Exception {
		ListView rows = ((com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView) index
				.findViewById(R.id.short_flow_view)).getRefreshableView();
		rows.performItemClick(null, 0, 0);
		ShortFlowActivity tree = Robolectric.buildActivity(ShortFlowActivity.class, next(index)).setup().get();
		ListView flows = (ListView) tree.findViewById(R.id.flow_listview);
		QuestionSession.await(() -> flows.getAdapter() != null && row(flows, category) >= 0);
		flows.performItemClick(null, row(flows, category), 0);
		flows.performItemClick(null, row(flows, type), 0);
		Intent edit = next(tree);
		assertEquals(ShortFlowEditAcitvity.class.getName(), edit.getComponent().getClassName());
		return Robolectric.buildActivity(ShortFlowEditAcitvity.class, edit).setup().get();
	}

	private static void submit(ShortFlowIndexActivity index, String category, String type, String text) throws Exception {
		ShortFlowEditAcitvity edit = openEditor(index, category, type);
		((EditText) edit.findViewById(R.id.y_question_et)).setText(text);
		edit.findViewById(R.id.common_title_TV_right).performClick();
		Intent main = next(edit);
		assertEquals(TabMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("AD", main.getStringExtra("menu_tag"));
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
	}

	/** The index's "waiting on me" list, once it holds a flow of the given type or content. */
	private static ShortFlowListActivity waitingList(ShortFlowIndexActivity index, String type) throws Exception {
		ListView rows = ((com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView) index
				.findViewById(R.id.short_flow_view)).getRefreshableView();
		rows.performItemClick(null, 1, 1);
		ShortFlowListActivity list = Robolectric.buildActivity(ShortFlowListActivity.class, next(index)).setup().get();
		ListView flows = (ListView) list.findViewById(R.id.short_flow_list);
		QuestionSession.await(() -> row(flows, type) >= 0);
		return list;
	}

	@Test
	public void twoFlowsOfDifferentTypesAreSubmittedAndListed() throws Exception {
		ShortFlowIndexActivity index = Robolectric.buildActivity(ShortFlowIndexActivity.class).setup().get();
		submit(index, "行政", CAR, "明天去机场");
		submit(index, "财务", PAY, "差旅费 320 元");

		// After a submit the app lands on the short-flow tab, whose open list holds both.
		ShortFlowTabActivity tab = Robolectric.buildActivity(ShortFlowTabActivity.class).setup().get();
		QuestionSession.await(() -> content(ShortFlowCommonRefreshListActivity.getFirstList(tab), "明天去机场") != null
				&& content(ShortFlowCommonRefreshListActivity.getFirstList(tab), "差旅费 320 元") != null);
		assertEquals(CAR, content(ShortFlowCommonRefreshListActivity.getFirstList(tab), "明天去机场").sp_name);
		assertEquals(PAY, content(ShortFlowCommonRefreshListActivity.getFirstList(tab), "差旅费 320 元").sp_name);
	}

	@Test
	public void aFlowIsOpenedAnsweredAndItsProgressLogRead() throws Exception {
		ShortFlowIndexActivity index = Robolectric.buildActivity(ShortFlowIndexActivity.class).setup().get();
		submit(index, "行政", CAR, "周五用车");
		ListView flows = (ListView) waitingList(index, "周五用车").findViewById(R.id.short_flow_list);
		ShortFlowListActivity list = (ShortFlowListActivity) flows.getContext();
		flows.performItemClick(null, row(flows, "周五用车"), 0);
		Intent open = next(list);
		String sid = open.getStringExtra("sid");

		ShortFlowTabDetailActivity detail = Robolectric.buildActivity(ShortFlowTabDetailActivity.class, open).setup().get();
		TextView action = (TextView) detail.findViewById(R.id.button);
		QuestionSession.await(() -> action.getVisibility() == View.VISIBLE);
		assertEquals("办结", action.getText().toString());
		assertEquals("周五用车", ((TextView) detail.findViewById(R.id.demand_content_tv)).getText().toString());

		action.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_question_input)).setText("已派车");
		dialog.findViewById(R.id.tv_sure).performClick();
		TextView opinion = (TextView) detail.findViewById(R.id.handling_opinion_tv);
		QuestionSession.await(() -> "已派车".equals(opinion.getText().toString()));
		assertEquals("已派车", opinion.getText().toString());

		Intent logIntent = new Intent(detail, ProgressLogActivity.class);
		logIntent.putExtra("progressId", sid);
		logIntent.putExtra("type", "shortflow");
		ProgressLogActivity log = Robolectric.buildActivity(ProgressLogActivity.class, logIntent).setup().get();
		QuestionSession.await(() -> log.logList.getAdapter() != null && log.logList.getAdapter().getCount() >= 2);
		// Created, then answered: one of the two rows carries the answer.
		assertEquals(2, log.logList.getAdapter().getCount());
		String contexts = "";
		for (int i = 0; i < 2; i++) {
			View row = log.logList.getAdapter().getView(i, null, log.logList);
			contexts += ((TextView) row.findViewById(R.id.progress_log_deal_context)).getText() + ";";
		}
		assertTrue(contexts, contexts.contains("已派车"));
	}

	@Test
	public void submittingWithoutContentGetsTheAppsOwnMessage() throws Exception {
		ShortFlowIndexActivity index = Robolectric.buildActivity(ShortFlowIndexActivity.class).setup().get();
		ShortFlowEditAcitvity edit = openEditor(index, "财务", PAY);
		edit.findViewById(R.id.common_title_TV_right).performClick();
		assertEquals(edit.getString(R.string.not_empty), toastText());
		assertEquals(null, shadowOf(edit).getNextStartedActivity());
	}
}
