package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.yiwen_expert.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import unnamed.ChartView;
import unnamed.HttpHelper;

/**
 * Job 9: the statistics index, the chart of each kind and day and the table a tap on a unit's bar
 * opens count the questions the back end holds; from the start, the more tab's medals, rankings
 * and red packets show what the back end counts.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChartActivityTest {

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * From the more tab's statistics row, the index's solve-rate circle, once the index filled it
	 * (its text matching circle), opens its chart, whose queries then go to the given back end.
	 */
	private static StatisticsChartActivity solveChart(TabMainActivity tabs, String circle, String backend) throws Exception {
		Activity more = AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_statistics));
		QuestionRateIndexActivity index = AppStart.next(more, QuestionRateIndexActivity.class);
		// The first page is the blue circles, whose second one is the solve rate.
		View solve = index.findViewById(R.id.question_circle_second);
		AppStart.waitFor("the index", () -> ((TextView) solve.findViewById(R.id.tv_count)).getText().toString().matches(circle));
		HttpHelper.backendUrl = backend;
		AppStart.tap(solve);
		return AppStart.next(index, StatisticsChartActivity.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps one of the chart's tabs and waits for the chart it loads: its count and rate. */
	private static void show(StatisticsChartActivity activity, int tab, String count, String rate) throws Exception {
		AppStart.tap(activity.findViewById(tab));
		AppStart.waitFor(count, () -> activity.reportLayout.getVisibility() == View.VISIBLE
				&& text(activity, R.id.tv_statistics_count).equals("当前共计" + count + "单"));
		assertEquals(rate, text(activity, R.id.tv_statistics_rate));
	}

	/** A tap on the chart's one bar (on an axis from 0 to 1.75, text 8 px, the plot spans x 24 to 299) opens its table. */
	private static TheThirdTableAcitvity table(StatisticsChartActivity activity) throws Exception {
		ChartView chart = (ChartView) activity.reportView;
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// Screens started before the tap (such as the lock screen) are not the table.
		}
		chart.layout(0, 0, 307, 400);
		chart.draw(new Canvas(Bitmap.createBitmap(307, 400, Bitmap.Config.ARGB_8888)));
		tap(chart, 181, 300);
		return AppStart.next(activity, TheThirdTableAcitvity.class);
	}

	/**
	 * Job 9: two questions of the user, one answered at once and evaluated satisfied, fill the
	 * index's circles, the chart of each kind and day, and the table of the department's members.
	 */
	@Test
	public void indexChartAndTableCountTheQuestionsHeld() throws Exception {
		String asker = QuestionFlowTest.mobile("7");
		TabMainActivity tabs = AppStart.loggedIn(asker);
		BackendServer.addQuestion(asker, "打印机无法打印", null, null);
		BackendServer.addQuestion(asker, "邮箱登录失败", QuestionFlowTest.mobile("6"), "9");
		StatisticsChartActivity activity = solveChart(tabs, "提问题2单", HttpHelper.backendUrl);
		// the index's figures go with the tap: solution, satisfaction and five-minute response rates
		assertEquals("50.0", activity.getIntent().getStringExtra("th_rate"));
		assertEquals("100.0", activity.getIntent().getStringExtra("s_rate"));
		assertEquals("50.0", activity.getIntent().getStringExtra("fm_rate"));
		AppStart.waitFor("the chart", () -> activity.reportView instanceof ChartView);
		assertEquals("当前共计2单", text(activity, R.id.tv_statistics_count));
		assertEquals("解决率", text(activity, R.id.common_title_TV_center));
		assertEquals("50.0%", text(activity, R.id.tv_statistics_rate));
		assertEquals(View.GONE, activity.tipsLayout.getVisibility());

		TheThirdTableAcitvity solved = table(activity);
		assertEquals("dept1", solved.getIntent().getStringExtra("departId"));
		assertEquals("专家", text(solved, R.id.common_title_TV_center));
		// the department's members who raised questions: this one, two raised, one solved
		ListView members = (ListView) solved.findViewById(R.id.lv_list);
		AppStart.waitFor("the members", () -> members.getAdapter().getCount() == 2);
		// a tap on the header row opens nothing
		members.performItemClick(null, 0, 0);
		assertNull(shadowOf(solved).getNextStartedActivity());
		View row = members.getAdapter().getView(1, null, members);
		assertEquals(asker, ((TextView) row.findViewById(R.id.tv_depart)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
		assertEquals("50.0%", ((TextView) row.findViewById(R.id.tv_rate)).getText().toString());
		AppStart.tap(solved.findViewById(R.id.rl_yesterday));
		AppStart.waitFor("yesterday's figures", () -> text(solved, R.id.tv_totalcount).equals("当前累计工单0单"));

		show(activity, R.id.tv_statistic_chart_response, "2", "50.0%");
		assertEquals("服务台5分钟响应率", text(activity, R.id.common_title_TV_center));
		// satisfaction counts the questions evaluated
		show(activity, R.id.tv_statistic_chart_satisfaction, "1", "100.0%");
		ListView evaluated = (ListView) table(activity).findViewById(R.id.lv_list);
		AppStart.waitFor("the satisfaction table", () -> evaluated.getAdapter().getCount() == 2);
		row = evaluated.getAdapter().getView(1, null, evaluated);
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
		assertEquals("100.0%", ((TextView) row.findViewById(R.id.tv_rate)).getText().toString());
		show(activity, R.id.tv_statistic_total_yesterday, "0", "0.0%");
		show(activity, R.id.tv_statistic_total_sevendays, "1", "100.0%");
	}

	/**
	 * With no answer from the back end (it can't be reached once the index is filled), the chart
	 * shows the app's own text, and the solve rate the index handed on.
	 */
	@Test
	public void aChartQueryWithNoAnswerShowsTheAppsOwnText() throws Exception {
		String asker = QuestionFlowTest.mobile("7");
		TabMainActivity tabs = AppStart.loggedIn(asker);
		BackendServer.addQuestion(asker, "邮箱登录失败", QuestionFlowTest.mobile("6"), "9");
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		StatisticsChartActivity activity = solveChart(tabs, "提问题\\d+单", "http://127.0.0.1:" + closed + "/");
		String failure = activity.getString(R.string.statisticsreport_fail);
		AppStart.waitFor("the failure", () -> ShadowToast.shownToastCount() > 0 && failure.equals(QuestionFlowTest.toastText()));
		assertEquals(View.VISIBLE, activity.tipsLayout.getVisibility());
		// the question solved makes that rate more than 0
		assertEquals(activity.getIntent().getStringExtra("th_rate") + "%", text(activity, R.id.tv_statistics_rate));
	}

	/**
	 * Job 9 from the start: an answer the user gave and its evaluation, held by the back end, show
	 * as points and a medal on the more tab, a row of the personal and dragon-tiger rankings and a
	 * red packet that the user then takes.
	 */
	@Test
	public void moreTabShowsTheMedalsRankingsAndRedPacketsTheBackEndCounts() throws Exception {
		String expert = QuestionFlowTest.mobile("7");
		TabMainActivity tabs = AppStart.loggedIn(expert);
		BackendServer.addQuestion(QuestionFlowTest.mobile("6"), "网络断开", expert, "8.5");

		MoreActivity more = (MoreActivity) AppStart.tab(tabs, "AE");
		AppStart.waitFor("the medals", () -> MoreActivity.getAwards(more).size() == 4);
		assertEquals("1", ((TextView) more.findViewById(R.id.total_score)).getText().toString());
		((LinearLayout) more.findViewById(R.id.ll_h_view)).getChildAt(0).performClick();
		assertEquals("ZG", AppStart.next(more, XunZhangImageActivity.class).getIntent().getStringExtra("name"));

		more.findViewById(R.id.my_personal_rankings).performClick();
		PersonalRankingsActivity rankings = AppStart.next(more, PersonalRankingsActivity.class);
		AppStart.waitFor("the rankings", () -> rankings.dataList != null);
		ViewPager pager = PersonalRankingsActivity.getViewPager(rankings);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// The current page is the achievement ranking: one answer puts the user first.
		ListView achievements = (ListView) pager.getChildAt(0).findViewById(R.id.lv_list);
		assertEquals(1, achievements.getAdapter().getCount());
		View first = achievements.getAdapter().getView(0, null, achievements);
		assertEquals(expert, ((TextView) first.findViewById(R.id.tv_expert_name)).getText().toString());
		assertEquals("1", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());

		more.findViewById(R.id.my_departmental_rankings).performClick();
		DragonTigerRankingAcitvity dragonTiger = AppStart.next(more, DragonTigerRankingAcitvity.class);
		ViewPager departments = (ViewPager) dragonTiger.findViewById(R.id.vPager);
		departments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		ListView responses = (ListView) departments.getChildAt(0).findViewById(R.id.lv_list);
		AppStart.waitFor("the department ranking", () -> responses.getAdapter().getCount() == 1);

		more.findViewById(R.id.my_hongbao).performClick();
		GetHongBaoListActivity redPackets = AppStart.next(more, GetHongBaoListActivity.class);
		ListView packets = ((PullToRefreshListView) redPackets.findViewById(R.id.lv_list)).getRefreshableView();
		AppStart.waitFor("the red packet", () -> packets.getAdapter() != null && packets.getAdapter().getCount() == 1);
		TextView paid = (TextView) redPackets.findViewById(R.id.tv_hongbao_context);
		assertEquals("共8.5元，已发放0.0元", paid.getText().toString());
		packets.performItemClick(null, 0, 0);
		AppStart.waitFor("the packet taken", () -> "共8.5元，已发放8.5元".equals(paid.getText().toString()));
	}
}
