/*
 * A scroll view with one horizontal row of tabs; each tab is a LinearLayout wrapping a TextView
 * with id tab_tv. setTitles rebuilds the row and gives each tab an IndicatorTabClickListener that
 * holds this view, the tab count and the tab's index. tabViews, onTabSelectedListener and the
 * static colour getters are public, so code outside the view can reach them. Call setColors before
 * setTitles, because the colours are applied only while the tabs are being built.
 * IndicatorClickListener maps a tab index to a mall category and reloads the products.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.app.mall.MallListActivity;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndicatorTabClickListener;

/**
 * A scrolling row of tabs, one per title; the tapped tab is drawn in the selected colour and
 * reported to onTabSelectedListener.
 */
public class HorizontalIndicatorView extends HorizontalScrollView {

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	/** Shows the goods of the tapped category in the mall list. */
	public static final class IndicatorClickListener implements OnTabSelectedListener {
		private final MallListActivity activity;

		public IndicatorClickListener(MallListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTabSelected(int index) {
			// The tab index is used directly as an index into categories, so the titles must be in
			// the same order as the categories.
			activity.categoryCode = activity.categories.get(index).categoryId;
			MallListActivity.reloadProducts(activity);
		}
	}

	public final List<View> tabViews = new ArrayList<View>();
	public OnTabSelectedListener onTabSelectedListener;
	private final LinearLayout tabRow;
	private int selectedColor;
	private int normalColor;

	public static int getSelectedColor(HorizontalIndicatorView view) {
		return view.selectedColor;
	}

	public static int getNormalColor(HorizontalIndicatorView view) {
		return view.normalColor;
	}

	public HorizontalIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// The tabs go into this inner row because a HorizontalScrollView holds a single direct
		// child.
		tabRow = new LinearLayout(context);
		addView(tabRow);
	}

	public final void setColors(int selected, int normal) {
		selectedColor = selected;
		normalColor = normal;
	}

	/** Rebuilds the tabs; the first one starts selected. */
	public final void setTitles(List<String> titles) {
		tabRow.removeAllViews();
		// Cleared along with the row, so tabViews stays index-aligned with the tabs on screen.
		tabViews.clear();
		for (int i = 0; i < titles.size(); i++) {
			LinearLayout tab = new LinearLayout(getContext());
			TextView title = new TextView(getContext());
			title.setId(R.id.tab_tv);
			title.setText(titles.get(i));
			title.setGravity(Gravity.CENTER);
			title.setPadding(24, 16, 24, 16);
			// Only the first tab starts in the selected colour and bold, and nothing in this class
			// changes that afterwards.
			title.setTextColor(i == 0 ? selectedColor : normalColor);
			title.getPaint().setFakeBoldText(i == 0);
			tab.addView(title);
			tab.setOnClickListener(new IndicatorTabClickListener(this, titles.size(), i));
			tabRow.addView(tab);
			tabViews.add(tab);
		}
	}
}
