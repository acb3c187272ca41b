/*
 * Shows the user's followed contacts as pages of grids inside a ScrollLayout, with a page number
 * and arrows. On every resume, dismissPopup reloads the entries from CurrentHelper, works out rows
 * and columns from the screen, and builds one GridView per page, each with a CurrentContactAdapter
 * given its page index. Screen changes from the ScrollLayout update the page indicator.
 * needRefresh is passed to each adapter as its edit mode, and tapping the scroll layout while it
 * is set turns it off and rebuilds the pages.
 */
package com.ralreno.oncon.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.CurrentData;
import com.ralreno.oncon.data.db.CurrentHelper;
import com.ralreno.oncon.widget.ScrollLayout;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.CurrentContactAdapter;
import unnamed.ImageUtils;
import unnamed.StringUtils2;

/**
 * 关注界面.
 */
public class CurrentActivity extends BaseActivity implements View.OnClickListener,
		ScrollLayout.OnScreenChangeListener {

	public boolean needRefresh = false;
	private ArrayList<CurrentData> items;
	private CurrentHelper helper;
	/**
	 * Defaults only; dismissPopup recomputes rows and columns from the display before building
	 * pages.
	 */
	private int rows = 4;
	private int columns = 4;
	/**
	 * Cell sizes are in dp and are compared with pixel sizes converted to dp.
	 */
	private int cellWidth = 70;
	private int cellHeight = 75;
	private ArrayList<CurrentContactAdapter> adapters = new ArrayList<CurrentContactAdapter>();

	private GridView gridView;
	private ScrollLayout scrollLayout;
	private int pageCount;
	private int currentPage;
	private TextView pageText;
	private TextView noDataView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private RelativeLayout indicatorLayout;
	private DisplayMetrics metrics;
	private LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
		setContentView(R.layout.activity_current_attention);
		scrollLayout = (ScrollLayout) findViewById(R.id.scrolayout);
		noDataView = (TextView) findViewById(R.id.no_data);

		indicatorLayout = (RelativeLayout) findViewById(R.id.scrolllayout_pageno_indicator);

		leftArrow = (ImageView) findViewById(R.id.scrolllayout_pageno_indicator_left);

		rightArrow = (ImageView) findViewById(R.id.scrolllayout_pageno_indicator_right);

		pageText = (TextView) findViewById(R.id.scrolllayout_pageno_indicator_center);
		rootLayout = (LinearLayout) findViewById(R.id.activity_current_root);
		scrollLayout.setOnScreenChangeListener(this);

	}

	public final void dismissPopup() {

		if (items != null) {
			items.clear();
			items = null;
		}

		// Created once, keyed by the current account's username.
		if (helper == null) {
			helper = new CurrentHelper(AccountData.getInstance().getUsername());
		}

		// Without a bound phone number, the pages, the indicator and even the no-data text are all
		// hidden.
		if (!StringUtils2.isNullOrEmpty(AccountData.getInstance()
				.getBindphonenumber())) {

			items = helper.findAll();

			if (items != null) {
				
				scrollLayout.setVisibility(View.VISIBLE);
				indicatorLayout.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				// For example, a width of 360 dp gives (360 - 20) / 70 = 4 columns.
				columns = (ImageUtils.pxToDp(this, metrics.widthPixels) - 20)
						/ cellWidth;
				// Before layout the root height is 0, so (0 - 24) / 75 truncates to 0 and the
				// fallback of 4 rows is used.
				rows = (ImageUtils.pxToDp(this, rootLayout.getHeight()) - 24)
						/ cellHeight;
				rows = rows == 0 ? 4 : rows;

				// For example, 17 items on a 4 by 4 page gives ceil(17 / 16) = 2 pages; an empty
				// list gives 0 pages.
				pageCount = (int) FloatMath.ceil(items.size()
						/ (float) (rows * columns));

				// Old grids are removed only after a previous build has created at least one page,
				// so pages are not stacked on each rebuild.
				if (gridView != null) {
					gridView = null;
					scrollLayout.removeAllViews();
				}

				adapters.clear();
				for (int i = 0; i < pageCount; i++) {
					gridView = new GridView(this);
					CurrentContactAdapter adapter = new CurrentContactAdapter(
							this, items, i, rows, columns);
					adapter.editMode = needRefresh;
					adapters.add(adapter);
					gridView.setAdapter(adapter);
					gridView.setNumColumns(columns);
					gridView.setHorizontalSpacing(10);
					gridView.setVerticalSpacing(10);
					gridView.setFocusable(true);
					gridView.setSelector(new ColorDrawable(
							Color.TRANSPARENT));
					scrollLayout.addView(gridView);
				}
				// Keeps the indicator in step with whichever screen the ScrollLayout is showing
				// after the rebuild.
				updatePageIndicator(scrollLayout.getCurrentScreen());

			} else {
				scrollLayout.setVisibility(View.GONE);
				indicatorLayout.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			
			}
		} else {
			scrollLayout.setVisibility(View.GONE);
			indicatorLayout.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);

		}

	}

	/**
	 * The page number is hidden when there is at most one page; the left arrow is hidden on the
	 * first page and the right arrow on the last page.
	 */
	private void updatePageIndicator(int currentScreen) {
		currentPage = currentScreen;
		if (pageCount <= 1) {
			pageText.setVisibility(View.GONE);
		} else {
			pageText.setVisibility(View.VISIBLE);
		}

		// Screens are counted from 0, but the page number is shown counting from 1.
		pageText.setText(currentPage + 1 + "");

		if (currentPage + 1 == 1) {
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}

		if (currentPage + 1 == pageCount) {
			rightArrow.setVisibility(View.GONE);
		} else {
			rightArrow.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);

		// Reloads on every resume, so follow changes made in other screens appear here.
		dismissPopup();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.scrolayout:
			if (needRefresh) {
				needRefresh = false;
				dismissPopup();
			}

			break;

		}

	}

	@Override
	public final void onScreenChanged(View v, int Screen) {
		switch (v.getId()) {
		case R.id.scrolayout:
			updatePageIndicator(Screen);
			break;

		}

	}

}
