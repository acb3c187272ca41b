package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.BlueRateCirclesFragment;
import unnamed.RateCirclesFragment;

/**
 * 问题统计首页: the rate circles page by page; a tap on a circle opens its statistics chart.
 */
public class QuestionRateIndexActivity extends FragmentBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionrateindex);
		((TextView) findViewById(R.id.common_title_TV_center)).setText(R.string.more_statistics_label);
		RateCirclesFragment satisfaction = new RateCirclesFragment();
		// The circles keep their own content until the index figures fill them.
		satisfaction.setArguments(new Bundle());
		final Fragment[] pages = { new BlueRateCirclesFragment(), satisfaction };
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
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		}
	}
}
