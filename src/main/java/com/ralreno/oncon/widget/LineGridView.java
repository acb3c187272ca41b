/*
 * Grid view that draws divider lines between its cells in the list division color, on top of the
 * children, since the lines are drawn after the children are drawn.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ralreno.yiwen_expert.R;

/**
 * GridView显示带分割线
 */
public class LineGridView extends GridView {

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGridView(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View localView = getChildAt(0);
		if (localView == null) {
			return;
		}
		// The column count comes from the first child's width; for example, a 300-pixel grid with
		// 100-pixel cells gives 3 columns.
		int columns = getWidth() / localView.getWidth();
		int count = getChildCount();
		Paint localPaint;
		localPaint = new Paint();
		localPaint.setStyle(Paint.Style.STROKE);
		localPaint.setColor(getContext().getResources().getColor(R.color.list_division));
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			// The last cell of each row gets only a bottom line, and other cells in full rows get
			// a right and a bottom line; with 7 cells in 3 columns the full rows end at cell 6, so
			// cell 7 gets no line.
			if ((i + 1) % columns == 0) {
				canvas.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(),
						localPaint);
			} else if ((i + 1) <= (count - count % columns)) {
				canvas.drawLine(view.getRight(), view.getTop(), view.getRight(), view.getBottom(),
						localPaint);
				canvas.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(),
						localPaint);
			}
		}
	}
}
