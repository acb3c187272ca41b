/*
 * Grid view that consumes every move event without passing it on, so it never scrolls, while down
 * and up events still reach the grid and its cells.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 禁止滑动的GridView,实现方式是当滑动操作时，只跳入dispatchTouchEvent方法进行处理
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}



	/**
	 * 当滑动操作时，只跳入dispatchTouchEvent方法进行处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Returning true marks the move as handled, so neither the grid nor its children see it.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
