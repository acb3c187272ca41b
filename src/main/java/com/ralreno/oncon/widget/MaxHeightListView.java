/*
 * List view that caps its measured height at a set maximum and leaves the width spec unchanged.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 设置了最大高度的ListView
 */
public class MaxHeightListView extends ListView {
	private int maxHeight;

	public final void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public MaxHeightListView(Context context) {
		super(context);
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any value of 0 or more, including the field's starting 0, replaces the parent's height
		// spec with an AT_MOST cap, so a value of 400 lets the list grow to 400 pixels; only a
		// negative value keeps the parent's spec.
		heightMeasureSpec = maxHeight >= 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
