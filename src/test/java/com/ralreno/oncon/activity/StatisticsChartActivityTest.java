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
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.PersonalRankingsData;
import com.ralreno.oncon.data.PersonalRankingsDataList;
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

import unnamed.ApiResult;
import unnamed.ChartView;
import unnamed.StatisticsChartCallback;

/**
 * Job 9: the statistics chart draws the units the server sent and a tap on a unit's bar opens
 * its table; the rankings show the server's rows.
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
		QuestionSession.await(() -> answered.getAsBoolean() || ShadowToast.shownToastCount() > toasts);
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

	@Test
	public void rankingsListTheServersRowsByTab() throws Exception {
		int toasts = ShadowToast.shownToastCount();
		PersonalRankingsActivity activity = Robolectric.buildActivity(PersonalRankingsActivity.class).setup().get();
		awaitOwnQuery(toasts, () -> activity.dataList != null);
		PersonalRankingsDataList list = new PersonalRankingsDataList();
		for (int i = 1; i <= 2; i++) {
			PersonalRankingsData row = new PersonalRankingsData();
			row.setRanks(i);
			row.setName("专家" + i);
			row.setC4DepName("一部");
			row.setLevel(i);
			row.setCount(10 - i);
			row.setPhone("1380000000" + i);
			list.achievementList.add(row);
		}
		Message msg = Message.obtain();
		msg.what = 1003;
		msg.obj = list;
		PersonalRankingsActivity.getHandler(activity).sendMessage(msg);
		ShadowLooper.idleMainLooper();

		ViewPager pager = PersonalRankingsActivity.getViewPager(activity);
		assertEquals(View.VISIBLE, pager.getVisibility());
		// Measuring lets the pager add its current page, the achievement ranking, and the next one.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		ListView achievements = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView page = (ListView) pager.getChildAt(i).findViewById(R.id.lv_list);
			if (page.getAdapter().getCount() > 0) {
				achievements = page;
			}
		}
		assertEquals(2, achievements.getAdapter().getCount());
		View first = achievements.getAdapter().getView(0, null, achievements);
		assertEquals("专家1", ((TextView) first.findViewById(R.id.tv_expert_name)).getText().toString());
		assertEquals("9", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
	}
}
