package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * Job 9: the statistics chart counts the questions the back end holds, takes in new ones on a
 * refresh, and a tap on a unit's bar opens its table; from the start, the more tab's medals,
 * rankings and red packets show what the back end counts.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChartActivityTest {

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** From the more tab's statistics row, the solve-rate circle's chart. */
	private static StatisticsChartActivity solveChart(TabMainActivity tabs) throws Exception {
		Activity more = AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_statistics));
		QuestionRateIndexActivity index = AppStart.next(more, QuestionRateIndexActivity.class);
		View root = index.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		// The first page is the blue circles, whose second one is the solve rate.
		AppStart.tap(index.findViewById(R.id.question_circle_second));
		return AppStart.next(index, StatisticsChartActivity.class);
	}

	private static String text(StatisticsChartActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void chartCountsTheQuestionsHeldAndATapOnTheDepartmentsBarOpensItsTable() throws Exception {
		String asker = QuestionFlowTest.mobile("7");
		StatisticsChartActivity activity = solveChart(AppStart.loggedIn(asker));
		// The chart counts the questions of askers with an account: only this one raises any here.
		AppStart.waitFor("the chart", () -> activity.reportView instanceof ChartView);
		assertEquals("当前共计0单", text(activity, R.id.tv_statistics_count));

		BackendServer.addQuestion(asker, "打印机无法打印", null, null);
		BackendServer.addQuestion(asker, "邮箱登录失败", QuestionFlowTest.mobile("6"), null);
		activity.findViewById(R.id.tv_statistic_total_today).performClick();
		AppStart.waitFor("the new count", () -> text(activity, R.id.tv_statistics_count).equals("当前共计2单"));
		assertEquals("解决率", text(activity, R.id.common_title_TV_center));
		assertEquals("50.0%", text(activity, R.id.tv_statistics_rate));
		assertEquals(View.VISIBLE, activity.reportLayout.getVisibility());
		assertEquals(View.GONE, activity.tipsLayout.getVisibility());

		// One bar on an axis from 0 to 1.75, text 8 px: the plot spans x 24 to 299, so the bar
		// stands at x 181.
		ChartView chart = (ChartView) activity.reportView;
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// Screens started before the tap (such as the lock screen) are not the table.
		}
		chart.layout(0, 0, 307, 400);
		chart.draw(new Canvas(Bitmap.createBitmap(307, 400, Bitmap.Config.ARGB_8888)));
		tap(chart, 181, 300);
		ShadowLooper.idleMainLooper();
		Intent table = shadowOf(activity).getNextStartedActivity();
		assertEquals(TheThirdTableAcitvity.class.getName(), table.getComponent().getClassName());
		assertEquals("dept1", table.getStringExtra("departId"));
		assertEquals("专家", table.getStringExtra("departName"));
		assertEquals("2", table.getStringExtra("count"));
	}

	/** With no answer from the back end (it can't be reached), the chart shows the app's own text. */
	@Test
	public void aChartQueryWithNoAnswerShowsTheAppsOwnText() throws Exception {
		TabMainActivity tabs = AppStart.loggedIn(QuestionFlowTest.mobile("7"));
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		HttpHelper.backendUrl = "http://127.0.0.1:" + closed + "/";
		StatisticsChartActivity activity = solveChart(tabs);
		// the more tab's own queries fail too: the chart's text is the one waited for
		String failure = activity.getString(R.string.statisticsreport_fail);
		AppStart.waitFor("the failure", () -> ShadowToast.shownToastCount() > 0 && failure.equals(QuestionFlowTest.toastText()));
		assertEquals(View.VISIBLE, activity.tipsLayout.getVisibility());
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
