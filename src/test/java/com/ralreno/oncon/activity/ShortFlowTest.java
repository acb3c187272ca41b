/*
 * Drives the short-flow screens end to end under Robolectric against the test back end. A test
 * logs in a fresh number, has the back end hand it flow types, and then walks the UI. It creates
 * flows through the tree and editor, finds them in the "AD" list and opens their detail, and
 * follows the chat and progress log. The helpers chain: start feeds submit, submit feeds open, and
 * open feeds chat. switchTo swaps the logged-in account through the "AE" tab. Every list that
 * loads in the background is read only after an AppStart.waitFor on the row the next step needs.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.connections.ShortFlowCommonRefreshListActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ShortFlowNodeListData;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Job 8 from the start: short flows of two types are created from the "AF" tab, submitted, found in
 * the "AD" list, opened, answered and followed in the progress log of the flow's chat, against the
 * replacement back end.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortFlowTest {

	/**
	 * These names serve both as the flow type names given to the back end and as the tree row
	 * labels, and they are compared with each listed flow's sp_name.
	 */
	private static final String CAR = "用车申请";
	private static final String PAY = "报销申请";

	/** A new number, and flow types of two categories handed to it, who can then answer them. */
	private static TabMainActivity start(String car, String pay) throws Exception {
		// The last up to seven digits of nanoTime follow a fixed prefix, so each run gets a new
		// number; nanoTime 123456789012 gives "13986789012", and leading zeros drop, which can
		// make the number shorter.
		String me = "1398" + System.nanoTime() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(me);
		// The same user is named as handler of both types, so the flows it submits wait on itself
		// and it can answer them.
		BackendServer.addFlowType(car, CAR, me);
		BackendServer.addFlowType(pay, PAY, me);
		return tabs;
	}

	/**
	 * Matches by node_name over the adapter's items, not the data list. It yields -1 while the
	 * adapter is still null, so it can serve as a waitFor condition before the tree has loaded.
	 */
	private static int row(ListView list, String name) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ShortFlowNodeListData) list.getAdapter().getItem(i)).node_name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A null list, as returned before the first load, counts as no match and gives -1.
	 */
	private static int row(List<ShortFlowTabListData> flows, String text) {
		for (int i = 0; flows != null && i < flows.size(); i++) {
			if (text.equals(flows.get(i).sp_content)) {
				return i;
			}
		}
		return -1;
	}

	/** Tab "AF", its first row (a new flow), the category, the flow type: its editor. */
	private static ShortFlowEditAcitvity openEditor(TabMainActivity tabs, String category, String type) throws Exception {
		// Position 0 of the "AF" index is the new-flow row that opens the tree.
		Activity index = AppStart.tab(tabs, "AF");
		((PullToRefreshListView) index.findViewById(R.id.short_flow_view)).getRefreshableView().performItemClick(null, 0, 0);
		ShortFlowActivity tree = AppStart.next(index, ShortFlowActivity.class);
		ListView flows = (ListView) tree.findViewById(R.id.flow_listview);
		// The tree arrives in the background, so the category row must exist before its position
		// is read.
		AppStart.waitFor("the flow tree", () -> row(flows, category) >= 0);
		flows.performItemClick(null, row(flows, category), 0);
		// Tapping the category expands it and shifts the rows, so the type's position is looked up
		// only after that click.
		flows.performItemClick(null, row(flows, type), 0);
		return AppStart.next(tree, ShortFlowEditAcitvity.class);
	}

	/** Submits a flow; the app then lands on the main tabs, at the short-flow list. */
	private static TabMainActivity submit(TabMainActivity tabs, String category, String type, String text) throws Exception {
		ShortFlowEditAcitvity edit = openEditor(tabs, category, type);
		((EditText) edit.findViewById(R.id.y_question_et)).setText(text);
		// The title's right button submits the typed text.
		edit.findViewById(R.id.common_title_TV_right).performClick();
		TabMainActivity main = AppStart.next(edit, TabMainActivity.class);
		// After a submit the app restarts the main tabs aimed at "AD", and the editor must have
		// set RESULT_OK before it finished.
		assertEquals("AD", main.getIntent().getStringExtra("menu_tag"));
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		return main;
	}

	/** The state that the list's row at the position reads. */
	private static String state(ListView list, int position) {
		// Adapter positions count the header views first, so data row n sits at
		// getHeaderViewsCount() + n; a fresh row view is built to read its state text.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
		return ((TextView) row.findViewById(R.id.shortflow_state_tv)).getText().toString();
	}

	/** Opens the flow of the text from the "AD" list; returns its detail once it is loaded. */
	private static ShortFlowTabDetailActivity open(TabMainActivity tabs, String text) throws Exception {
		ShortFlowTabActivity list = (ShortFlowTabActivity) AppStart.tab(tabs, "AD");
		// getFirstList is null or stale until the list's query returns, so the lookup is repeated
		// until the flow shows.
		AppStart.waitFor("the flow in the list", () -> row(ShortFlowCommonRefreshListActivity.getFirstList(list), text) >= 0);
		((PullToRefreshListView) list.findViewById(R.id.noclosed_pull_to_refresh_list_view)).getRefreshableView()
				.performItemClick(null, row(ShortFlowCommonRefreshListActivity.getFirstList(list), text), 0);
		ShortFlowTabDetailActivity detail = AppStart.next(list, ShortFlowTabDetailActivity.class);
		// The content text matching is the sign that the detail's own query has filled the screen.
		AppStart.waitFor("the flow's detail",
				() -> text.equals(((TextView) detail.findViewById(R.id.demand_content_tv)).getText().toString()));
		return detail;
	}

	/** The "AF" tab's list of the row (1 待我处理, 2 我已处理), once it holds the flow of the text. */
	private static List<ShortFlowTabListData> flows(TabMainActivity tabs, int row, String text) throws Exception {
		// Positions 1 and 2 of the "AF" index open the 待我处理 and 我已处理 lists, as the doc comment
		// states.
		Activity index = AppStart.tab(tabs, "AF");
		((PullToRefreshListView) index.findViewById(R.id.short_flow_view)).getRefreshableView().performItemClick(null, row, 0);
		ShortFlowListActivity list = AppStart.next(index, ShortFlowListActivity.class);
		// Waiting for the named flow proves that this list's query has returned before the caller
		// reads it.
		AppStart.waitFor(text + " listed", () -> row(ShortFlowListActivity.getDataList(list), text) >= 0);
		return ShortFlowListActivity.getDataList(list);
	}

	@Test
	public void twoFlowsAreSubmittedListedOpenedAnsweredAndLogged() throws Exception {
		// A fresh user gets the two categories, each with one type handed to the user.
		TabMainActivity tabs = start("行政", "财务");
		tabs = submit(tabs, "行政", CAR, "周五用车");
		tabs = submit(tabs, "财务", PAY, "差旅费 320 元");

		ShortFlowTabActivity list = (ShortFlowTabActivity) AppStart.tab(tabs, "AD");
		AppStart.waitFor("both flows in the list", () -> row(ShortFlowCommonRefreshListActivity.getFirstList(list), "周五用车") >= 0
				&& row(ShortFlowCommonRefreshListActivity.getFirstList(list), "差旅费 320 元") >= 0);
		// Both flows are present in the snapshot taken here, so the row indexes below stay valid
		// for this list.
		List<ShortFlowTabListData> open = ShortFlowCommonRefreshListActivity.getFirstList(list);
		assertEquals(CAR, open.get(row(open, "周五用车")).sp_name);
		assertEquals(PAY, open.get(row(open, "差旅费 320 元")).sp_name);
		ListView openRows = ((PullToRefreshListView) list.findViewById(R.id.noclosed_pull_to_refresh_list_view)).getRefreshableView();
		// A freshly submitted flow reads 处理中 in the open list.
		assertEquals("处理中", state(openRows, row(open, "周五用车")));
		// 已关闭 lists the ended flows only: none of the open two
		TextView closedTab = (TextView) list.findViewById(R.id.im_thread_list_close);
		assertEquals("已关闭", closedTab.getText().toString());
		AppStart.tap(closedTab);
		ListView closedRows = ((PullToRefreshListView) list.findViewById(R.id.closed_pull_to_refresh_list_view)).getRefreshableView();
		// An adapter on the closed list shows its query has returned, so the null second list is a
		// settled result and not one still loading.
		AppStart.waitFor("the 已关闭 list", () -> closedRows.getAdapter() != null);
		assertNull(ShortFlowCommonRefreshListActivity.getSecondList(list));

		((PullToRefreshListView) list.findViewById(R.id.noclosed_pull_to_refresh_list_view)).getRefreshableView()
				.performItemClick(null, row(open, "周五用车"), 0);
		ShortFlowTabDetailActivity detail = AppStart.next(list, ShortFlowTabDetailActivity.class);
		TextView action = (TextView) detail.findViewById(R.id.button);
		// The action button stays hidden until the detail has loaded, and the user handles its own
		// flow, so it offers 办结.
		AppStart.waitFor("the flow's action", () -> action.getVisibility() == View.VISIBLE);
		assertEquals("办结", action.getText().toString());
		assertEquals("周五用车", ((TextView) detail.findViewById(R.id.demand_content_tv)).getText().toString());

		action.performClick();
		// The latest dialog is the one the action just opened, and its cancel button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		// 取消 only closes the dialog: the flow is still open (1 处理中), under 待我处理
		List<ShortFlowTabListData> todo = flows(tabs, 1, "周五用车");
		assertEquals("1", todo.get(row(todo, "周五用车")).sp_status);
		// The creation time must be formatted as yyyy-MM-dd HH:mm:ss, for example 2000-01-02
		// 03:04:05.
		assertTrue(todo.get(row(todo, "周五用车")).create_time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertFalse(detail.isFinishing());

		action.performClick();
		// The dialog is fetched again because the second click opens a new one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_question_input)).setText("已派车");
		dialog.findViewById(R.id.tv_sure).performClick();
		// Confirming with an opinion submits it and finishes the detail, which is the sign the
		// close went through.
		AppStart.waitFor("the flow closed", () -> detail.isFinishing());
		assertEquals("提交成功", QuestionFlowTest.toastText());
		// handled: under 我已处理, no longer under 待我处理
		flows(tabs, 2, "周五用车");
		// Waiting for the other, still open flow proves the 待我处理 list has loaded, so the missing
		// 周五用车 row is a real absence and not an empty list still loading.
		assertEquals(-1, row(flows(tabs, 1, "差旅费 320 元"), "周五用车"));
		ShortFlowTabDetailActivity done = open(tabs, "周五用车");
		assertEquals("已派车", ((TextView) done.findViewById(R.id.handling_opinion_tv)).getText().toString());
		// A closed flow keeps no action, so the button is gone.
		assertEquals(View.GONE, done.findViewById(R.id.button).getVisibility());

		// The detail's title button leads to the flow's chat, and the chat's title button leads on
		// to its progress log.
		done.findViewById(R.id.common_title_TV_right).performClick();
		IMGroupMessageListActivity chat = AppStart.next(done, IMGroupMessageListActivity.class);
		chat.findViewById(R.id.common_title_TV_right).performClick();
		ProgressLogActivity log = AppStart.next(chat, ProgressLogActivity.class);
		// The wait accepts two rows or more, and the line after it pins the count to exactly two.
		AppStart.waitFor("the progress log", () -> log.logList.getAdapter() != null && log.logList.getAdapter().getCount() >= 2);
		// Created, then answered: one of the two rows carries the answer.
		assertEquals(2, log.logList.getAdapter().getCount());
		// Both rows' texts are joined with ';' so that a failing assert prints every context seen.
		String contexts = "";
		for (int i = 0; i < 2; i++) {
			View row = log.logList.getAdapter().getView(i, null, log.logList);
			contexts += ((TextView) row.findViewById(R.id.progress_log_deal_context)).getText() + ";";
		}
		assertTrue(contexts, contexts.contains("已派车"));

		// the more bar's 转发 of an open flow's chat passes it on
		ShortFlowTabDetailActivity pay = open(tabs, "差旅费 320 元");
		pay.findViewById(R.id.common_title_TV_right).performClick();
		IMGroupMessageListActivity payChat = AppStart.next(pay, IMGroupMessageListActivity.class);
		payChat.findViewById(R.id.im_message__more).performClick();
		// The more bar opens through the looper, so it is idled before its pager is read.
		ShadowLooper.idleMainLooper();
		View bar = payChat.findViewById(R.id.im_message__more_layout);
		((GridView) ((ViewPager) bar.findViewById(R.id.vPager)).getChildAt(0)).performItemClick(null, 4, R.drawable.btn_im_forward);
		AppStart.waitFor("the forward's toast", () -> payChat.getString(R.string.forward_shortflow_success).equals(QuestionFlowTest.toastText()));
		// After the forward, the pay flow lists under 我已处理 for this user.
		flows(tabs, 2, "差旅费 320 元");
		// the history (历史短流程), newest first: the forwarded flow is still in hand, the other asks to be closed
		Activity index = AppStart.tab(tabs, "AF");
		((PullToRefreshListView) index.findViewById(R.id.short_flow_view)).getRefreshableView().performItemClick(null, 3, 0);
		ShortFlowListActivity history = AppStart.next(index, ShortFlowListActivity.class);
		ListView rows = (ListView) history.findViewById(R.id.short_flow_list);
		// Exactly two rows are expected because the number is new and has only the two flows
		// submitted here.
		AppStart.waitFor("the history", () -> rows.getAdapter().getCount() == 2);
		assertEquals("处理中", state(rows, 0));
		assertEquals("申请办结", state(rows, 1));
		// The header offset picks the first data row, which is the newest flow.
		View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertTrue(((TextView) first.findViewById(R.id.shortflow_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	/** The creator takes back a flow that another account handles: it is the creator's to close; each account's 待我处理 holds only what waits on it. */
	@Test
	public void takeBackReturnsTheFlowToItsCreator() throws Exception {
		// The creator logs in first, and the handler is a second number that is only registered.
		TabMainActivity tabs = AppStart.loggedIn("1398" + System.nanoTime() % 10000000);
		String handler = "1399" + System.nanoTime() % 10000000;
		// register hands back the password that switchTo needs later to log the handler in.
		String password = AppStart.register(handler);
		// The meeting-room type is handed to the other account, so the creator's flows wait on
		// that account.
		BackendServer.addFlowType("总务", "会议室申请", handler);
		tabs = submit(tabs, "总务", "会议室申请", "周二会议室");
		tabs = submit(tabs, "总务", "会议室申请", "周一会议室");
		ShortFlowTabDetailActivity detail = open(tabs, "周一会议室");
		TextView action = (TextView) detail.findViewById(R.id.button);
		// The creator does not handle this flow, so its detail offers 取回 instead of 办结.
		assertEquals("取回", action.getText().toString());
		action.performClick();
		// After the take-back the same button turns into 办结, because the flow is now the creator's
		// to close.
		AppStart.waitFor("the flow back with its creator", () -> "办结".equals(action.getText().toString()));
		assertEquals(detail.getString(R.string.getback_shortflow_success), QuestionFlowTest.toastText());
		// A flow that was taken back carries no handling opinion.
		assertEquals("", ((TextView) detail.findViewById(R.id.handling_opinion_tv)).getText().toString());
		// 待我处理 holds the flows that wait on the user: the one taken back, not the one the colleague holds
		assertEquals(-1, row(flows(tabs, 1, "周一会议室"), "周二会议室"));
		// The mirror check runs on the handler's list: it holds 周二会议室 but not the flow that was
		// taken back.
		assertEquals(-1, row(flows(switchTo(tabs, handler, password), 1, "周二会议室"), "周一会议室"));
	}

	/** The handler returns a flow in its chat (回退): it leaves the handler, its log shows the 退单, its creator sees 退单待撤单. */
	@Test
	public void fallbackReturnsTheFlowFromItsHandler() throws Exception {
		String creator = "1398" + System.nanoTime() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(creator);
		// The password is read while the creator is logged in, because AccountData holds the other
		// account after a switch.
		String creatorPassword = AccountData.getInstance().getPassword();
		String handler = "1399" + System.nanoTime() % 10000000;
		String password = AppStart.register(handler);
		BackendServer.addFlowType("办公", "文具申请", handler);
		tabs = submit(tabs, "办公", "文具申请", "四支笔");
		// The second flow is submitted, and then the session moves to the handler who will return
		// it.
		tabs = switchTo(submit(tabs, "办公", "文具申请", "三本纸"), handler, password);
		IMGroupMessageListActivity chat = chat(open(tabs, "三本纸"));
		chat.findViewById(R.id.im_message__more).performClick();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) ((ViewPager) chat.findViewById(R.id.im_message__more_layout).findViewById(R.id.vPager)).getChildAt(0);
		// The grid has to be laid out so that its child at position 5 exists to be passed to the
		// click.
		AppStart.layOut(grid);
		// The return entry is position 5 of the more bar's first page.
		grid.performItemClick(grid.getChildAt(5), 5, R.drawable.btn_im_fallback);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		AppStart.waitFor("the return's toast", () -> chat.getString(R.string.fallback_shortflow_success).equals(QuestionFlowTest.toastText()));
		chat.findViewById(R.id.common_title_TV_right).performClick();
		ProgressLogActivity log = AppStart.next(chat, ProgressLogActivity.class);
		// The creation step and the return step make exactly two log rows.
		AppStart.waitFor("the return in the log", () -> log.logList.getAdapter() != null && log.logList.getAdapter().getCount() == 2);
		View step = log.logList.getAdapter().getView(0, null, log.logList);
		// The log's first row names the return as handler, then 退单到, then creator.
		assertEquals(handler + "退单到" + creator, ((TextView) step.findViewById(R.id.progress_log_handler)).getText().toString());
		// the handler's open list keeps the flow it still holds, not the one returned
		ShortFlowTabActivity list = (ShortFlowTabActivity) AppStart.tab(tabs, "AD");
		// Waiting for the flow the handler still holds proves the list has loaded before the
		// returned flow's absence is asserted.
		AppStart.waitFor("the held flow", () -> row(ShortFlowCommonRefreshListActivity.getFirstList(list), "四支笔") >= 0);
		assertEquals(-1, row(ShortFlowCommonRefreshListActivity.getFirstList(list), "三本纸"));
		// Back as the creator, the returned flow is opened again to read its new state.
		ShortFlowTabDetailActivity returned = open(switchTo(tabs, creator, creatorPassword), "三本纸");
		assertEquals("退单待撤单", ((TextView) returned.findViewById(R.id.shortflow_state_tv)).getText().toString());
		assertEquals("", ((TextView) returned.findViewById(R.id.shortflow_name_tv)).getText().toString());
	}

	/**
	 * A flow's room keeps what its members sent while the other was away: its creator and its handler are
	 * in it from its making; the creator's text reaches the handler's next login, the handler's answer the
	 * creator's, once each.
	 */
	@Test
	public void flowRoomKeepsWhatIsSentWhileItsMembersAreAway() throws Exception {
		String creator = "1398" + System.nanoTime() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(creator);
		// The password is captured before switching away from the creator, for the same reason as
		// in the return test.
		String creatorPassword = AccountData.getInstance().getPassword();
		String handler = "1399" + System.nanoTime() % 10000000;
		String password = AppStart.register(handler);
		BackendServer.addFlowType("车队", "加油申请", handler);
		tabs = submit(tabs, "车队", "加油申请", "加满油");
		IMGroupMessageListActivity asked = chat(open(tabs, "加满油"));
		// the group notice of the room, on which the app joined it
		QuestionFlowTest.shows(asked, creator + " 邀请 " + handler);
		QuestionFlowTest.sent(asked, "下午出车");
		tabs = switchTo(tabs, handler, password);
		IMGroupMessageListActivity handled = chat(open(tabs, "加满油"));
		QuestionFlowTest.shows(handled, "下午出车");
		QuestionFlowTest.sent(handled, "已加满");
		// A count of exactly one shows the creator's message was delivered once, not duplicated at
		// login.
		assertEquals(1, QuestionFlowTest.rows(handled, "下午出车"));
		IMGroupMessageListActivity chat = chat(open(switchTo(tabs, creator, creatorPassword), "加满油"));
		QuestionFlowTest.shows(chat, "已加满");
		// Both messages must appear once each on the creator's return.
		assertEquals(1, QuestionFlowTest.rows(chat, "下午出车"));
		assertEquals(1, QuestionFlowTest.rows(chat, "已加满"));
	}

	/** The flow's chat, from its detail's title button. */
	private static IMGroupMessageListActivity chat(ShortFlowTabDetailActivity detail) throws Exception {
		// The title button opens the chat, and AppStart.next picks up the activity it started.
		AppStart.tap(detail.findViewById(R.id.common_title_TV_right));
		return AppStart.next(detail, IMGroupMessageListActivity.class);
	}

	/** Logs out from the "AE" tab and in as the number: its main tabs. */
	private static TabMainActivity switchTo(TabMainActivity tabs, String number, String password) throws Exception {
		Activity more = AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_quit));
		// Quitting from "AE" lands on the login screen, where the other number logs in.
		return AppStart.logIn(AppStart.next(more, LoginActivity.class), number, password);
	}

	@Test
	public void submittingWithoutContentGetsTheAppsOwnMessage() throws Exception {
		// start puts PAY under 人事, so the editor opens with no text typed.
		ShortFlowEditAcitvity edit = openEditor(start("后勤", "人事"), "人事", PAY);
		edit.findViewById(R.id.common_title_TV_right).performClick();
		// The app's toast uses its own layout, so its text is read from that view, not from the
		// toast's message.
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text);
		assertEquals(edit.getString(R.string.not_empty), toast.getText().toString());
		// With no content, the submit starts no activity.
		assertNull(shadowOf(edit).getNextStartedActivity());
		// the editor's title opens the flow type's description, which the back end holds
		AppStart.tap(edit.findViewById(R.id.common_title_TV_center_linear));
		ShortFlowInfoActivity info = AppStart.next(edit, ShortFlowInfoActivity.class);
		// The back end holds the flow type's name as its description here, so the description
		// shows PAY once loaded.
		AppStart.waitFor("the description", () -> PAY.equals(((TextView) info.findViewById(R.id.desc)).getText().toString()));
	}
}
