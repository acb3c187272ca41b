/*
 * A GridView that, after its children are drawn, draws a line along the bottom edge of each
 * attached child in a colour taken from resources.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ralreno.yiwen_expert.R;

public class CrossLineGridView extends GridView {

	public CrossLineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CrossLineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CrossLineGridView(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the dividers land on top of them.
		super.dispatchDraw(canvas);
		View localView = getChildAt(0);
		this.getWidth();
		if (localView != null) {
			localView.getWidth();
		}
		int childCount = getChildCount();

		Paint localPaint = new Paint();
		localPaint.setStyle(Paint.Style.STROKE);
		Resources res = getContext().getResources();
		localPaint.setColor(res.getColor(R.color.list_gridview_division));
		// Only children currently attached are visited, one line per cell, so cells in the same
		// row give lines that join end to end.
		for (int i = 0; i < childCount; i++) {
			View localView2 = getChildAt(i);
			canvas.drawLine(localView2.getLeft(), localView2.getBottom(),
					localView2.getRight(), localView2.getBottom(), localPaint);
		}
	}
}
