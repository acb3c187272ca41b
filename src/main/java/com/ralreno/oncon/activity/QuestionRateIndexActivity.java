/*
 * Shows question statistics as rate circles on two pager pages. onCreate sets up the pager with
 * the two fragments and submits a request through MusicTaskQueue, with this activity as its
 * ResultCallback. onResult turns the counts in ObserverModelIndexData into percentages and posts
 * them to both pages.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.data.ObserverModelIndexData;
import com.ralreno.yiwen_expert.R;

import unnamed.ApiResult;
import unnamed.BlueRateCirclesFragment;
import unnamed.MusicTaskQueue;
import unnamed.ProgressTaskRunner;
import unnamed.RateCirclesFragment;

/**
 * 问题统计首页: the rate circles page by page, filled with the day's index figures; a tap on a
 * circle opens its statistics chart.
 */
public class QuestionRateIndexActivity extends FragmentBaseActivity implements ProgressTaskRunner.ResultCallback {

	/**
	 * The first pager page; satisfaction is the second.
	 */
	private final BlueRateCirclesFragment solution = new BlueRateCirclesFragment();
	private final RateCirclesFragment satisfaction = new RateCirclesFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionrateindex);
		((TextView) findViewById(R.id.common_title_TV_center)).setText(R.string.more_statistics_label);
		// The circles keep their own content until the index figures fill them.
		satisfaction.setArguments(new Bundle());
		final Fragment[] pages = { solution, satisfaction };
		FragmentManager fm = getSupportFragmentManager();
		((ViewPager) findViewById(R.id.question_vPager)).setAdapter(new FragmentPagerAdapter(fm) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		new MusicTaskQueue(this, this).submitResetAll();
	}

	/**
	 * The day's index figures on the circles: satisfaction (of the questions evaluated), solution
	 * and five-minute response (of those raised) on the green page; solution within two hours,
	 * solution and the short flows' solution on the blue one.
	 */
	@Override
	public void onResult(final ApiResult result) {
		final ObserverModelIndexData d = (ObserverModelIndexData) result.getData();
		// A status other than "0", or missing data, leaves the circles as they are.
		if (!"0".equals(result.status) || d == null) {
			return;
		}
		// Posted through the pager, the figures wait for its first layout, which makes the pages' circles.
		findViewById(R.id.question_vPager).post(new Runnable() {
			@Override
			public void run() {
				// Each shared rate is worked out once and used on both pages: sat and sol in the
				// first two circles here, and again on the other page.
				float sat = percent(d.q_sat, d.fe_total);
				float sol = percent(d.q_solution, d.q_total);
				float res = percent(d.q_5m_res, d.q_total);
				satisfaction.setFirstCircle(sat, d.fe_total, "满意率", sol, res);
				satisfaction.setSecondCircle(sol, d.q_total, "解决率");
				satisfaction.setThirdCircle(res, d.q_total, "服务台5分钟响应率");
				solution.setFirstCircle(percent(d.q_2h_solution, d.q_total), d.q_total, "两小时解决率");
				solution.setSecondCircle(sol, d.q_total, "解决率", sat, res);
				solution.setThirdCircle(percent(d.sp_solution, d.sp_total), d.sp_total, "短流程解决率");
			}
		});
	}

	/** The part of the whole in percent, 0 when there is none. */
	private static float percent(String part, String whole) {
		// Example: part "45" and whole "60" give 45 × 100 / 60 = 75. A null or "0" whole returns 0
		// without parsing part; text that is not a number makes Float.parseFloat throw
		// NumberFormatException.
		float total = whole == null ? 0 : Float.parseFloat(whole);
		return total == 0 ? 0 : Float.parseFloat(part) * 100 / total;
	}

	@Override
	public void onClick(View v) {
		// Only the title's back button is handled here.
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		}
	}
}
