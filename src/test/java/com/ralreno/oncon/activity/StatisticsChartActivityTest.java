package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.data.HongBaoDataList;
import com.ralreno.oncon.data.ImagesAndCameralist;
import com.ralreno.oncon.data.QuestionData;
import com.ralreno.oncon.data.ScanBean;
import com.ralreno.oncon.data.StatisticsChartData;
import com.ralreno.oncon.data.StatisticsChartList;
import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.ChartView;
import unnamed.QuestionApi;
import unnamed.StatisticsChartCallback;

/**
 * Job 9: the statistics chart draws the units the server sent and a tap on a unit's bar opens
 * its table; from the start, the more tab's medals, rankings and red packets show what the back
 * end counts.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChartActivityTest {

	private static StatisticsChartData unit(String id, String name, long total, long count, String subject) {
		StatisticsChartData data = new StatisticsChartData();
		data.setUnitID(id);
		data.setUnitName(name);
		data.setTotal(total);
		data.setCount(count);
		data.setRate((double) count / total);
		data.setRateString(count * 100 / total + "%");
		data.setIs_subject(subject);
		return data;
	}

	/** Lets the screen's own query answer (data, or a failure toast) arrive before the test's. */
	private static void awaitOwnQuery(int toasts, java.util.function.BooleanSupplier answered) throws InterruptedException {
		AppStart.waitFor("the screen's own query", () -> answered.getAsBoolean() || ShadowToast.shownToastCount() > toasts);
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void chartShowsTheUnitsAndATapOnALeafUnitOpensItsTable() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsChartActivity.class);
		intent.putExtra("type", "1");
		int toasts = ShadowToast.shownToastCount();
		StatisticsChartActivity activity = Robolectric.buildActivity(StatisticsChartActivity.class, intent).setup().get();
		awaitOwnQuery(toasts, () -> StatisticsChartActivity.getChartList(activity) != null);
		StatisticsChartList list = new StatisticsChartList();
		list.setQueryTime("2026-12-14 00:00:00");
		list.setParentTotal(8L);
		list.setParentRateString("62.5%");
		list.getDataList().add(unit("d1", "一部", 3, 2, "N"));
		list.getDataList().add(unit("d2", "二部", 5, 3, "Y"));
		Message msg = Message.obtain();
		msg.what = 1003;
		msg.obj = list;
		StatisticsChartActivity.getHandler(activity).sendMessage(msg);
		ShadowLooper.idleMainLooper();

		assertTrue(activity.reportView instanceof ChartView);
		assertEquals(View.VISIBLE, activity.reportLayout.getVisibility());
		assertEquals(View.GONE, activity.tipsLayout.getVisibility());
		assertEquals("62.5%", ((TextView) activity.findViewById(R.id.tv_statistics_rate)).getText().toString());
		assertEquals("当前共计8单", ((TextView) activity.findViewById(R.id.tv_statistics_count)).getText().toString());

		// Two bars on an axis from 0 to 2.75, text 8 px: the plot spans x 24 to 299, so bar 1
		// stands at x 124 and bar 2 at x 224.
		ChartView chart = (ChartView) activity.reportView;
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// Screens started before the taps (such as the lock screen) are not the table.
		}
		chart.layout(0, 0, 307, 400);
		chart.draw(new Canvas(Bitmap.createBitmap(307, 400, Bitmap.Config.ARGB_8888)));
		tap(chart, 224, 300);
		ShadowLooper.idleMainLooper();
		// The second unit has sub-units, so it opens no table.
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(chart, 124, 300);
		ShadowLooper.idleMainLooper();
		Intent table = shadowOf(activity).getNextStartedActivity();
		assertEquals(TheThirdTableAcitvity.class.getName(), table.getComponent().getClassName());
		assertEquals("d1", table.getStringExtra("departId"));
		assertEquals("一部", table.getStringExtra("departName"));
	}

	@Test
	public void aFailedQueryShowsTheServersTextOrElseTheAppsOwn() {
		StatisticsChartActivity activity = Robolectric.buildActivity(StatisticsChartActivity.class).setup().get();
		ApiResult failed = new ApiResult();
		failed.status = "1";
		failed.desc = "统计服务繁忙";
		new StatisticsChartCallback(activity).onResult(failed);
		ShadowLooper.idleMainLooper();
		assertEquals("统计服务繁忙", toastText());
		// A success without data counts as a failure with no text of its own.
		ApiResult empty = new ApiResult();
		empty.status = "0";
		new StatisticsChartCallback(activity).onResult(empty);
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.statisticsreport_fail), toastText());
	}

	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText().toString();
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
		QuestionApi api = new QuestionApi(RuntimeEnvironment.getApplication());
		QuestionData raised = (QuestionData) api.submitNewQuestion("", "网络断开", "N", new ArrayList<ImagesAndCameralist>(),
				new ArrayList<String>(), new ArrayList<ScanBean>()).getData();
		assertEquals("0", api.handleQuestion(raised.question_id, "6", "已重启路由器").status);
		assertEquals("0", api.submitEstimate(expert, "1", "1", raised.question_id, "", "8.5").status);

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
		packets.performItemClick(null, 0, 0);
		// The form queries go through the client made with a failure callback, as the app's own.
		QuestionApi forms = new QuestionApi(RuntimeEnvironment.getApplication(), null);
		AppStart.waitFor("the packet taken", () -> "1".equals(((HongBaoDataList) forms.getMyGifts("1", "10").getData()).list.get(0).type));
		assertEquals("8.5", ((HongBaoDataList) forms.getMyGifts("1", "10").getData()).TOTAL_PAYMONEY);
	}
}
