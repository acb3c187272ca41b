package com.ralreno.oncon.widget.mainfind;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the find page's lower items, each with its count badge.
 */
public class GridItemView extends GridView {

	public GridItemView(Context context) {
		super(context);
		setNumColumns(3);
	}

	public GridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(3);
	}
}
