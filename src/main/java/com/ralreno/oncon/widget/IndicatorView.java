/*
 * Vertical scroll view without a scroll bar that holds one vertical LinearLayout as its only
 * child; each constructor ends in initViews, so the container exists whichever constructor the
 * layout system picks.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * 指示变化的列表
 */
public class IndicatorView extends ScrollView {

	private LinearLayout container;

	public IndicatorView(Context context) {
		super(context);
		new ArrayList<Object>();
		getResources().getColor(R.color.publicacc_sel_text);
		getResources().getColor(R.color.publicacc_nor_text);
		initViews();
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new ArrayList<Object>();
		getResources().getColor(R.color.publicacc_sel_text);
		getResources().getColor(R.color.publicacc_nor_text);
		initViews();
	}

	public IndicatorView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		new ArrayList<Object>();
		getResources().getColor(R.color.publicacc_sel_text);
		getResources().getColor(R.color.publicacc_nor_text);
		initViews();
	}

	private void initViews() {
		setVerticalScrollBarEnabled(false);

		// ScrollView accepts a single direct child, so further rows belong inside this container
		// rather than in the scroll view itself.
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);

		// The container takes wrap-content width and match-parent height, given as the frame
		// layout params that the scroll view's own layout uses.
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(container, fParams);
	}
}
