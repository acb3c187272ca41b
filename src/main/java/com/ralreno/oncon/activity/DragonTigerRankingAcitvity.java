/*
 * Shows a department ranking in two swipeable pages, each a RankingListFragment told which list to
 * load by a "type" argument of "1" or "2". Tapping a tab moves the ViewPager to that page.
 * PageChangeListener reacts to each page change by recoloring the tab labels and sliding an
 * indicator line between the two halves of the screen. currentPage remembers the previous page so
 * the slide goes the right way.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.DragonTigerExitListener;
import unnamed.RankingListFragment;

public class DragonTigerRankingAcitvity extends FragmentBaseActivity {

	private ViewPager viewPager;
	private TextView yesterdayText, todayText;
	private RelativeLayout yesterdayTab, todayTab;
	private View indicatorLine;
	private TextView titleView;
	private LinearLayout backButton;
	private int indicatorOffset = 0;
	private int currentPage = 0;

	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dragontigerranking);

		backButton = (LinearLayout) this.findViewById(R.id.common_title_TV_left);
		titleView = (TextView) this.findViewById(R.id.common_title_TV_center);
		titleView.setText("部门龙虎榜");
		yesterdayTab = (RelativeLayout) this.findViewById(R.id.rl_yesterday);
		todayTab = (RelativeLayout) this.findViewById(R.id.rl_s_day);
		indicatorLine = this.findViewById(R.id.v_line_bottom);
		viewPager  = (ViewPager) this.findViewById(R.id.vPager);
		yesterdayText  = (TextView) this.findViewById(R.id.tv_yesterday);
		todayText  = (TextView) this.findViewById(R.id.tv_s_day);
	
		yesterdayTab.setOnClickListener(new TabClickListener(0));
		todayTab.setOnClickListener(new TabClickListener(1));
		
		backButton.setOnClickListener(new DragonTigerExitListener(this));
		
		// The indicator is half the screen wide and moves by that same amount; e.g. on a
		// 1080-pixel screen it is 540 wide and slides from x 0 to 540 for the second tab.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		indicatorLine.getLayoutParams().width = widthPixels / 2;
		indicatorOffset = widthPixels / 2;


		// Fragment order fixes the page indexes the tabs use: the yesterday tab is page 0 with
		// type "1", the today tab is page 1 with type "2".
		RankingListFragment fragment1 = new RankingListFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putString("type", "1");
		fragment1.setArguments(bundle1);
		
		RankingListFragment fragment2 = new RankingListFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "2");
		fragment2.setArguments(bundle2);
		
		fragments = new ArrayList<Fragment>();
		fragments.add(fragment1);
		fragments.add(fragment2);
		
		viewPager.setAdapter(new RankingPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * Serves the fixed fragment list by index; the page count is the list size, two here.
	 */
	public final class RankingPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;

		public RankingPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public final Fragment getItem(int pos) {
			return fragments.get(pos);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}
	}

	public final class TabClickListener implements View.OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public final void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public final void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public final void onPageSelected(int pos) {
			Log.d("onchanged", "onchanged " + pos);
			TranslateAnimation anim = null;
			switch (pos) {
			case 0:
				// An animation is built only when the page actually changes side, starting from
				// where the line was last left.
				if (currentPage == 1) {
					anim = new TranslateAnimation(indicatorOffset, 0, 0, 0);
				}
				yesterdayText.setTextColor(getResources().getColor(R.color.slide_blue));
				todayText.setTextColor(getResources().getColor(R.color.slide_black));
				break;
			case 1:
				if (currentPage == 0) {
					anim = new TranslateAnimation(0, indicatorOffset, 0, 0);
				}
				yesterdayText.setTextColor(getResources().getColor(R.color.slide_black));
				todayText.setTextColor(getResources().getColor(R.color.slide_blue));
				break;
			default:
				break;
			}
			currentPage = pos;
			anim.setDuration(300);
			// fillAfter keeps the line drawn at its end position, because the animation does not
			// move the view itself.
			anim.setFillAfter(true);
			indicatorLine.startAnimation(anim);
		}
	}

}
