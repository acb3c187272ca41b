/*
 * A three-column grid that handles its own item clicks: the tapped position indexes
 * MainFindItems.gridScreens, and that screen class is started with the view's context.
 */
package com.ralreno.oncon.widget.mainfind;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import unnamed.MainFindItems;

/**
 * The grid of the find page's lower items, each with its count badge; a tap opens the item's screen.
 */
public class GridItemView extends GridView implements AdapterView.OnItemClickListener {

	public GridItemView(Context context) {
		super(context);
		setNumColumns(3);
		setOnItemClickListener(this);
	}

	public GridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(3);
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must be inside gridScreens, so the adapter may not show more items than
		// there are screens.
		getContext().startActivity(new Intent(getContext(), MainFindItems.gridScreens[position]));
	}
}
