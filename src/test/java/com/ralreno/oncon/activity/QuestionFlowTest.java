package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.activity.connections.IMListQuestionCommonRefreshListActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.contact.ChooserSelectedListView;
import com.ralreno.oncon.app.im.ui.ChatPeer;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.oncon.service.HeartBeatService;
import com.ralreno.oncon.service.SynService;
import com.ralreno.yiwen_expert.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import unnamed.HttpHelper;
import unnamed.MessageSessionManager;
import unnamed.QuestionApi;
import unnamed.SelectionManager;

/**
 * Jobs 5, 6 and 7 from the app's start: raising questions from the find tab's grid, finding them in
 * the question tab, opening one and answering it with an evaluation; finding experts and turning a
 * question to the one picked, against the replacement back end.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFlowTest {

	public static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.group_op_result_text)).getText().toString();
	}

	static String mobile(String part) {
		return "139" + part + String.format("%07d", System.currentTimeMillis() % 10000000);
	}

	/** The find tab's lower grid opens the raise screen. */
	static RaiseQuestionAcitvity openRaise(TabMainActivity tabs) throws Exception {
		Activity find = AppStart.tab(tabs, "AB");
		GridView grid = (GridView) find.findViewById(R.id.mainfind_gridview);
		grid.performItemClick(null, 1, 1);
		return AppStart.next(find, RaiseQuestionAcitvity.class);
	}

	/**
	 * Raises a question, with the gallery's picture in its first slot when asked; the app then returns
	 * to the main tabs on the question tab, whose list is returned with the question in it.
	 */
	static IMListQuestionTabActivity raise(TabMainActivity tabs, String text, boolean picture, int listed) throws Exception {
		RaiseQuestionAcitvity raise = openRaise(tabs);
		if (picture) {
			pickPicture(raise);
		}
		RaiseQuestionAcitvity.getQuestionEdit(raise).setText(text);
		AppStart.tap(raise.findViewById(R.id.common_title_TV_right));
		return submitted(raise, listed);
	}

	/** The first slot's sheet, its picture entry, the album's picture and its finish button. */
	static void pickPicture(RaiseQuestionAcitvity raise) throws Exception {
		AppStart.tap(raise.findViewById(R.id.image_btn1));
		AppStart.tap(((ViewGroup) ((ViewGroup) RaiseQuestionAcitvity.getActionSheet(raise).getContentView()).getChildAt(1)).getChildAt(0));
		FriendCicleSelectImageActivity album = AppStart.next(raise, FriendCicleSelectImageActivity.class);
		GridView grid = (GridView) album.findViewById(R.id.select_image_grid);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		AppStart.tap(album.findViewById(R.id.more_image_choose_preview_button));
		shadowOf(raise).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
	}

	/** After the submit: the main tabs on the question tab, whose list is returned with the question in it. */
	static IMListQuestionTabActivity submitted(RaiseQuestionAcitvity raise, int listed) throws Exception {
		TabMainActivity back = AppStart.next(raise, TabMainActivity.class);
		assertEquals("问题已提交", toastText());
		assertEquals("AC", back.getIntent().getStringExtra("menu_tag"));
		IMListQuestionTabActivity list = (IMListQuestionTabActivity) AppStart.tab(back, "AC");
		AppStart.waitFor("the list of " + listed, () -> IMListQuestionCommonRefreshListActivity.getNotClosedData(list) != null
				&& IMListQuestionCommonRefreshListActivity.getNotClosedData(list).size() == listed);
		return list;
	}

	/** The list's row view of the not-closed page, once the pager has added it. */
	static ListView rows(IMListQuestionTabActivity list) {
		ViewPager pager = (ViewPager) list.findViewById(R.id.vPager);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		return ((PullToRefreshListView) pager.findViewById(R.id.noclosed_pull_to_refresh_list_view)).getRefreshableView();
	}

	/** Where the member with this mobile stands in a list of departments and members, or -1. */
	static int indexOf(ArrayList<?> items, String mobile) {
		for (int i = 0; items != null && i < items.size(); i++) {
			if (items.get(i) instanceof MemberData && mobile.equals(((MemberData) items.get(i)).getMobile())) {
				return i;
			}
		}
		return -1;
	}

	static QueryQuestionData question(String questionId) {
		return (QueryQuestionData) new QuestionApi(RuntimeEnvironment.getApplication()).getQuestion(questionId).getData();
	}

	@Test
	public void questionWithoutTextOrAttachmentIsRefusedWithTheAppsMessage() throws Exception {
		RaiseQuestionAcitvity raise = openRaise(AppStart.loggedIn(mobile("7")));
		AppStart.tap(raise.findViewById(R.id.common_title_TV_right));
		assertEquals(raise.getString(R.string.not_empty), toastText());
	}

	/** Submitted while the network was gone after the picture went up, then again: the question has it once. */
	@Test
	public void questionSubmittedAgainAfterAnOfflineTryKeepsItsPicture() throws Exception {
		TabMainActivity tabs = AppStart.loggedIn(mobile("7"));
		Gallery.reset();
		Gallery.add("screen.png", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		RaiseQuestionAcitvity raise = openRaise(tabs);
		pickPicture(raise);
		RaiseQuestionAcitvity.getQuestionEdit(raise).setText("投影仪没有信号");
		ConnectivityManager cm = (ConnectivityManager) raise.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		AppStart.tap(raise.findViewById(R.id.common_title_TV_right));
		AppStart.waitFor("the picture uploaded", () -> RaiseQuestionAcitvity.getImageItems(raise).size() == 1);
		Thread.sleep(500);
		shadowOf(cm).setActiveNetworkInfo(online);
		AppStart.tap(raise.findViewById(R.id.common_title_TV_right));
		IMListQuestionTabActivity list = submitted(raise, 1);
		String id = ((ImlistQuestionTabListData) IMListQuestionCommonRefreshListActivity.getNotClosedData(list).get(0)).question_id;
		assertEquals(1, question(id).queryImageCameraList.size());
	}

	@Test
	public void raisedQuestionsAreListedAndOneIsAnsweredWithAnEvaluation() throws Exception {
		String asker = mobile("7");
		TabMainActivity tabs = AppStart.loggedIn(asker);
		Gallery.reset();
		Gallery.add("screen.png", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		raise(tabs, "打印机无法打印", false, 1);
		IMListQuestionTabActivity list = raise(tabs, "邮箱登录失败", true, 2);
		@SuppressWarnings("unchecked")
		ArrayList<ImlistQuestionTabListData> held = IMListQuestionCommonRefreshListActivity.getNotClosedData(list);
		// Newest first: the second question carries the uploaded picture.
		assertEquals(1, question(held.get(0).question_id).queryImageCameraList.size());
		assertEquals(0, question(held.get(1).question_id).queryImageCameraList.size());

		ListView rows = rows(list);
		assertEquals(2, rows.getAdapter().getCount());
		// the closed tab lists neither of the open questions (the answer comes within the pause)
		list.findViewById(R.id.im_thread_list_close).performClick();
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertTrue(IMListQuestionCommonRefreshListActivity.getClosedData(list) == null
				|| IMListQuestionCommonRefreshListActivity.getClosedData(list).isEmpty());
		list.findViewById(R.id.im_thread_list_not_close).performClick();
		rows.performItemClick(null, 1, 1);
		ImlistQuestionTabDetailActivity detail = AppStart.next(list, ImlistQuestionTabDetailActivity.class);
		String questionId = held.get(1).question_id;
		String second = held.get(0).question_id;
		assertEquals(questionId, detail.getIntent().getStringExtra("question_id"));
		AppStart.waitFor("the question", () -> ImlistQuestionTabDetailActivity.getQuestionData(detail) != null);
		assertEquals("打印机无法打印", ImlistQuestionTabDetailActivity.getQuestionData(detail).question_desc);

		// An expert, on its own device, takes a third question and returns it after the asker has logged
		// out and in again: the asker's question chats move it to 已关闭, and its chat tells of both
		String expert = mobile("6");
		AppStart.register(expert);
		list = raise(tabs, "网络断开", false, 3);
		String returned = ((ImlistQuestionTabListData) IMListQuestionCommonRefreshListActivity.getNotClosedData(list).get(0)).question_id;
		String password = AccountData.getInstance().getPassword();
		tabs = AppStart.logIn(AppStart.logOut(tabs), asker, password);
		handle(expert, returned, "3");
		handle(expert, returned, "10");
		IMGroupMessageListActivity chat = chat(chats(AppStart.tab(tabs, "AC"), 2, 1), false);
		assertEquals(returned, chat.getIntent().getStringExtra("questionId"));
		shows(chat, "已转至");
		shows(chat, "已退单");

		// The expert on the same device takes the first question from the question index's 待接单 and
		// answers it, takes the second and returns it in its chat (the more bar's 退单): its question
		// chats hold the answered one under 未关闭, the returned one under 已关闭, beside the third, which
		// it returned from its own device (its room's history)
		TabMainActivity expertTabs = AppStart.loggedIn(expert);
		Activity find = AppStart.tab(expertTabs, "AB");
		ImlistQuestionTabDetailActivity answered = take(find, questionId);
		AppStart.tap(answered.findViewById(R.id.button_left));
		ImlistQuestionTabDetailActivity.getQuestionInputEt(answered).setText("已重装驱动");
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
		AppStart.waitFor("the answer", () -> "已重装驱动".equals(question(questionId).reason));
		// Operation 6 (answered, waiting to be closed) reads back as the app's status 2.
		assertEquals("2", question(questionId).status);
		ImlistQuestionTabDetailActivity next = take(find, second);
		AppStart.tap(next.findViewById(R.id.common_title_TV_right));
		IMGroupMessageListActivity handled = AppStart.next(next, IMGroupMessageListActivity.class);
		handled.findViewById(R.id.im_message__more).performClick();
		ShadowLooper.idleMainLooper();
		View bar = handled.findViewById(R.id.im_message__more_layout);
		GridView items = (GridView) ((ViewPager) bar.findViewById(R.id.vPager)).getChildAt(0);
		AppStart.layOut(items);
		assertEquals(R.drawable.btn_im_fallback, items.getAdapter().getItemId(5));
		items.performItemClick(items.getChildAt(5), 5, items.getAdapter().getItemId(5));
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
		AppStart.waitFor("the return", () -> "4".equals(question(second).status));
		chats(AppStart.tab(expertTabs, "AC"), 1, 2);
	}

	/**
	 * A question's room keeps what is sent while its members are away: the asker's text, sent before it
	 * logs out, and the expert's 取单 show on the expert's new device; the expert's answer and its 退单, sent
	 * while the asker is away, reach the asker's next login, once each, and the question is under 已关闭, beside
	 * the asker's other one under 未关闭.
	 */
	@Test
	public void questionRoomKeepsWhatIsSentWhileItsMembersAreAway() throws Exception {
		String asker = mobile("7");
		TabMainActivity tabs = AppStart.loggedIn(asker);
		String password = AccountData.getInstance().getPassword();
		String expert = mobile("6");
		String expertPassword = AppStart.register(expert);
		raise(tabs, "键盘失灵", false, 1);
		IMListQuestionTabActivity list = raise(tabs, "显示器闪烁", false, 2);
		String raised = ((ImlistQuestionTabListData) IMListQuestionCommonRefreshListActivity.getNotClosedData(list).get(0)).question_id;
		IMGroupMessageListActivity chat = chat(chats(AppStart.tab(tabs, "AC"), 2, 0), true);
		assertEquals(raised, chat.getIntent().getStringExtra("questionId"));
		sent(chat, "换了线也闪");
		LoginActivity login = AppStart.logOut(tabs);
		handle(expert, raised, "3");

		TabMainActivity expertTabs = AppStart.logIn(login, expert, expertPassword);
		IMGroupMessageListActivity taken = chat(chats(AppStart.tab(expertTabs, "AC"), 1, 0), true);
		shows(taken, "换了线也闪");
		shows(taken, "已转至");
		sent(taken, "请重启显示器");
		assertEquals(1, rows(taken, "换了线也闪"));
		login = AppStart.logOut(expertTabs);
		handle(expert, raised, "10");

		IMGroupMessageListActivity returned = chat(chats(AppStart.tab(AppStart.logIn(login, asker, password), "AC"), 1, 1), false);
		assertEquals(raised, returned.getIntent().getStringExtra("questionId"));
		shows(returned, "已退单");
		shows(returned, "请重启显示器");
		for (String text : new String[] {"换了线也闪", "已转至", "请重启显示器", "已退单"}) {
			assertEquals(text, 1, rows(returned, text));
		}
	}

	/** An asker whose only question came back opens its question chats on 已关闭; 未关闭, tapped then, lists it not. */
	@Test
	public void notClosedTabFirstShownAfterTheClosedOneListsNoClosedQuestion() throws Exception {
		String asker = mobile("7");
		TabMainActivity tabs = AppStart.loggedIn(asker);
		String password = AccountData.getInstance().getPassword();
		String expert = mobile("6");
		AppStart.register(expert);
		IMListQuestionTabActivity list = raise(tabs, "鼠标失灵", false, 1);
		String returned = ((ImlistQuestionTabListData) IMListQuestionCommonRefreshListActivity.getNotClosedData(list).get(0)).question_id;
		LoginActivity login = AppStart.logOut(tabs);
		handle(expert, returned, "3");
		handle(expert, returned, "10");
		Activity questions = AppStart.tab(AppStart.logIn(login, asker, password), "AC");
		AppStart.waitFor("the returned question's chat", () -> Arrays.asList(0, 1).equals(IMDataDB.getInstance().queryAllQuestionThreadsState())
				&& new ArrayList<>(MessageSessionManager.getInstance().getSessions().values()).stream().anyMatch(session -> "4".equals(session.getDraft())));
		AppStart.tap(questions.findViewById(R.id.question_sessions));
		QuestionPagerActivity chats = AppStart.next(questions, QuestionPagerActivity.class);
		assertTrue(QuestionPagerActivity.isClosedTab(chats));
		AppStart.tap(chats.findViewById(R.id.text1));
		ShadowLooper.idleMainLooper();
		ListView open = QuestionPagerActivity.getNotClosedList(chats);
		assertEquals(open.getHeaderViewsCount(), open.getAdapter().getCount());
	}

	/** The first chat of the question chats' 未关闭 (open) or 已关闭, its tab shown. */
	static IMGroupMessageListActivity chat(QuestionPagerActivity chats, boolean open) throws Exception {
		AppStart.tap(chats.findViewById(open ? R.id.text1 : R.id.text2));
		ListView rows = open ? QuestionPagerActivity.getNotClosedList(chats) : QuestionPagerActivity.getClosedList(chats);
		AppStart.waitFor("the chat's row", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		return AppStart.next(chats, IMGroupMessageListActivity.class);
	}

	/** Sends the text in the chat, which shows it once the room has it. */
	static void sent(IMGroupMessageListActivity chat, String text) throws Exception {
		ChatPeer.sendText(chat, text);
		ChatPeer.waitForRow(chat, m -> m.getTextContent().contains(text) && m.getStatus() == SIXmppMessage.SendStatus.STATUS_SENT);
	}

	/** The expert's own device: its operation on the question (3 取单, 10 退单) sent to the question server. */
	static void handle(String expert, String questionId, String operation) throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(HttpHelper.backendUrl + "questionservice/handlequestion").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(new JSONObject().put("question_id", questionId).put("question_operation", operation)
				.put("question_dispather_id", expert).put("question_owner_id", expert).toString().getBytes(StandardCharsets.UTF_8));
		assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"0\""));
	}

	/** Waits for a row of the chat that shows the text. */
	static void shows(Activity chat, String text) throws Exception {
		AppStart.waitFor(text, () -> rows(chat, text) > 0);
	}

	/** How many rows of the chat show the text. */
	static int rows(Activity chat, String text) {
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		int count = 0;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (shows(rows.getAdapter().getView(i, null, rows), text)) {
				count++;
			}
		}
		return count;
	}

	static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().contains(text);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The question index's 待接单 (find tab's 问题) lists the question; its detail's title button takes it. */
	static ImlistQuestionTabDetailActivity take(Activity find, String questionId) throws Exception {
		((GridView) find.findViewById(R.id.mainfind_gridview)).performItemClick(null, 0, 0);
		AskQuestionIndexActivity index = AppStart.next(find, AskQuestionIndexActivity.class);
		ListView types = AskQuestionIndexActivity.getListView(index).getRefreshableView();
		types.performItemClick(null, types.getHeaderViewsCount() + 1, 1);
		QuestionAskListActivity waiting = AppStart.next(index, QuestionAskListActivity.class);
		ListView listed = ((PullToRefreshListView) waiting.findViewById(R.id.question_ask_list)).getRefreshableView();
		AppStart.waitFor("the question to take", () -> rowOf(listed, questionId) >= 0);
		listed.performItemClick(null, rowOf(listed, questionId), 0);
		ImlistQuestionTabDetailActivity detail = AppStart.next(waiting, ImlistQuestionTabDetailActivity.class);
		AppStart.waitFor("the question", () -> ImlistQuestionTabDetailActivity.getQuestionData(detail) != null);
		TextView accept = (TextView) detail.findViewById(R.id.common_title_TV_accept);
		AppStart.waitFor("the accept button", () -> accept.isShown());
		AppStart.tap(detail.findViewById(R.id.common_title_TV_right));
		TextView close = (TextView) detail.findViewById(R.id.button_left);
		AppStart.waitFor("the taken question", () -> "办结".equals(close.getText().toString()));
		return detail;
	}

	static int rowOf(ListView rows, String questionId) {
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) instanceof ImlistQuestionTabListData
					&& questionId.equals(((ImlistQuestionTabListData) rows.getAdapter().getItem(i)).question_id)) {
				return i;
			}
		}
		return -1;
	}

	/** The question tab's row opens the questions' chats, which list so many under 未关闭, then under 已关闭. */
	static QuestionPagerActivity chats(Activity list, int open, int closed) throws Exception {
		AppStart.tap(list.findViewById(R.id.question_sessions));
		QuestionPagerActivity chats = AppStart.next(list, QuestionPagerActivity.class);
		for (int tab = 0; tab < 2; tab++) {
			AppStart.tap(chats.findViewById(tab == 0 ? R.id.text1 : R.id.text2));
			ListView rows = tab == 0 ? QuestionPagerActivity.getNotClosedList(chats) : QuestionPagerActivity.getClosedList(chats);
			int count = tab == 0 ? open : closed;
			AppStart.waitFor(count + " chats on tab " + tab, () -> rows.getAdapter() != null
					&& rows.getAdapter().getCount() == rows.getHeaderViewsCount() + count);
		}
		return chats;
	}

	/**
	 * Job 7 from the start: the address book that the app's contact sync brings and the experts
	 * the back end holds are found on the find tab; a question is turned to the expert picked, and the
	 * administrator's 交接取单 with that expert picked takes it back.
	 */
	@Test
	public void expertsAreFoundAndTheOnePickedTakesTheTurnedQuestion() throws Exception {
		String expert = "1396" + String.format("%07d", System.currentTimeMillis() % 10000000);
		// The expert's login starts the heartbeat service, whose beat shows the expert online.
		TabMainActivity expertTabs = AppStart.loggedIn(expert);
		HeartBeatService beat = AppStart.runStartedService(HeartBeatService.class);
		AppStart.waitFor("the beat", () -> String.valueOf(new QuestionApi(RuntimeEnvironment.getApplication()).getOnlineStaff()
				.getData()).contains(expert));
		AppStart.logOut(expertTabs);
		String admin = mobile("7");
		AppStart.register(admin);
		BackendServer.makeAdmin(admin);
		TabMainActivity tabs = AppStart.loggedIn(admin);
		// Robolectric runs no service: the test runs the contact sync that the login started.
		AppStart.runStartedService(SynService.class);
		AppStart.waitFor("the address book", () -> !SynService.syncing);
		assertEquals(BackendServer.ENTERPRISE, MyApplication.dbName);

		Activity find = AppStart.tab(tabs, "AB");
		((GridView) find.findViewById(R.id.mainfind_gridview)).performItemClick(null, 2, 2);
		FindExpertActivity experts = AppStart.next(find, FindExpertActivity.class);
		AppStart.waitFor("the expert", () -> indexOf(FindExpertActivity.getExpertMembers(experts), expert) >= 0);
		// The title's right button offers the expert groups.
		AppStart.tap(experts.findViewById(R.id.common_title_TV_right));
		assertTrue(FindExpertActivity.getPopupWindow(experts).isShowing());
		FindExpertActivity.getPopupWindow(experts).dismiss();
		// The experts' department opens on a tap on its row; a tap on the expert's row picks it.
		ListView found = FindExpertActivity.getListViewThree(experts).getRefreshableView();
		AppStart.waitFor("the experts' department", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		found.getAdapter().getView(0, null, found).performClick();
		AppStart.waitFor("the expert's row", () -> indexOf(FindExpertActivity.getTreeData(experts), expert) > 0);
		found.getAdapter().getView(indexOf(FindExpertActivity.getTreeData(experts), expert), null, found).performClick();
		AppStart.waitFor("the pick", () -> SelectionManager.getInstance().count() == 1);
		assertTrue(FindExpertActivity.getSelectedContactList(experts).getOkButton().isShown());
		// the pick is labelled with the expert, not with the user
		assertEquals(expert, ((TextView) ChooserSelectedListView.getListLayout(FindExpertActivity.getSelectedContactList(experts))
				.getChildAt(0)).getText().toString());

		// The administrator's find tab shows the top grid, whose 交接转单 opens the picker on the user's
		// department; OK with no pick asks for one.
		GridView top = (GridView) find.findViewById(R.id.mainfind_topView);
		assertTrue(top.isShown());
		top.performItemClick(null, 1, 1);
		SelectExpertActivity handover = AppStart.next(find, SelectExpertActivity.class);
		ListView staff = ((PullToRefreshListView) handover.findViewById(R.id.zj_experts_listview)).getRefreshableView();
		AppStart.waitFor("the department", () -> staff.getAdapter() != null && staff.getAdapter().getCount() == 1);
		AppStart.tap(SelectExpertActivity.getSelectedListView(handover).getOkButton());
		assertEquals(handover.getString(R.string.message_minselect_people), toastText());
		assertTrue(!handover.isFinishing());

		IMListQuestionTabActivity list = raise(tabs, "服务器宕机", false, 1);
		String raised = ((ImlistQuestionTabListData) IMListQuestionCommonRefreshListActivity.getNotClosedData(list).get(0)).question_id;
		rows(list).performItemClick(null, 0, 0);
		ImlistQuestionTabDetailActivity detail = AppStart.next(list, ImlistQuestionTabDetailActivity.class);
		TextView turn = (TextView) detail.findViewById(R.id.button_right);
		AppStart.waitFor("the turn button", () -> "转派".equals(turn.getText().toString()));
		AppStart.tap(turn);
		SelectExpertActivity select = AppStart.next(detail, SelectExpertActivity.class);
		pick(select, expert);
		ListView tree = ((PullToRefreshListView) select.findViewById(R.id.zj_experts_listview)).getRefreshableView();
		AppStart.waitFor("the expert online", () -> tree.getAdapter().getView(indexOf(SelectExpertActivity.getTreeItems(select), expert),
				null, tree).findViewById(R.id.search_head_online).getVisibility() == View.VISIBLE);
		beat.onDestroy();
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
		// the turn's answer comes after the server has told the room, so its message can come late
		AppStart.waitFor("the turn", () -> detail.getString(R.string.forward_question_success).equals(toastText()));
		assertEquals(expert, question(raised).current_phone);

		// 交接取单 with the expert picked takes the expert's questions in hand to the user, and says so
		top.performItemClick(null, 0, 0);
		SelectExpertActivity take = AppStart.next(find, SelectExpertActivity.class);
		pick(take, expert);
		shadowOf(find).receiveResult(take.getIntent(), shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
		AppStart.waitFor("the handover", () -> admin.equals(question(raised).current_phone));
		AppStart.waitFor("the handover's message", () -> "交接取单成功".equals(toastText()));
		// the question's track (its chat's title) shows the step
		rows(list).performItemClick(null, 0, 0);
		ImlistQuestionTabDetailActivity taken = AppStart.next(list, ImlistQuestionTabDetailActivity.class);
		AppStart.waitFor("the question", () -> ImlistQuestionTabDetailActivity.getQuestionData(taken) != null);
		AppStart.tap(taken.findViewById(R.id.common_title_TV_right));
		IMGroupMessageListActivity chat = AppStart.next(taken, IMGroupMessageListActivity.class);
		AppStart.tap(chat.findViewById(R.id.common_title_TV_right));
		ProgressLogActivity track = AppStart.next(chat, ProgressLogActivity.class);
		AppStart.waitFor("the track", () -> track.logList.getAdapter() != null && track.logList.getAdapter().getCount() == 2);
		View last = track.logList.getAdapter().getView(1, null, track.logList);
		assertEquals(admin + "从" + expert + "处交接取单", ((TextView) last.findViewById(R.id.progress_log_handler)).getText().toString());
	}

	/** The experts' department opens on a tap and shows its member; a tap on the member picks it, and OK. */
	static void pick(SelectExpertActivity select, String expert) throws Exception {
		ListView tree = ((PullToRefreshListView) select.findViewById(R.id.zj_experts_listview)).getRefreshableView();
		AppStart.waitFor("the departments", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 1);
		tree.getAdapter().getView(0, null, tree).performClick();
		AppStart.waitFor("the members", () -> indexOf(SelectExpertActivity.getTreeItems(select), expert) > 0);
		tree.getAdapter().getView(indexOf(SelectExpertActivity.getTreeItems(select), expert), null, tree).performClick();
		AppStart.waitFor("the pick", () -> SelectionManager.getInstance().count() == 1);
		AppStart.tap(SelectExpertActivity.getSelectedListView(select).getOkButton());
	}
}
