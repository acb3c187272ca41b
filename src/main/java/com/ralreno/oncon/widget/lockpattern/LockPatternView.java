/*
 * Keeps a square 3x3 grid and records, for one gesture, each dot the finger passes near, in the
 * order it was reached. pick maps a touch point to a cell, marks it in picked and appends it to
 * pattern; onDraw colours the dots from picked and the display mode. ACTION_DOWN always clears the
 * previous pattern first. ACTION_UP hands the listener a copy, so later changes in the view do not
 * alter the list it received.
 */
package com.ralreno.oncon.widget.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件: a 3x3 grid of dots. A finger drawn over the dots picks them in order; when it
 * lifts, the listener gets the picked cells.
 */
public class LockPatternView extends View {

	/** One dot of the grid. */
	public static class Cell {
		public final int row;
		public final int column;

		public Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternDetected(List<Cell> pattern);
	}

	public interface PatternListener extends OnPatternListener {
	}

	/**
	 * Picked cells in the order reached; picked stops any cell from being added twice.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	/**
	 * picked[row][column] is true once that dot is in pattern.
	 */
	private final boolean[][] picked = new boolean[3][3];
	/**
	 * Only Wrong changes the drawing, to red picked dots; Correct and Animate both draw them blue.
	 */
	private DisplayMode displayMode = DisplayMode.Correct;
	private OnPatternListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				picked[i][j] = false;
			}
		}
		// Clearing resets the mode, so a Wrong display lasts until the next gesture starts.
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the smaller size so the grid is square; 300 px is used when the parent sets no
		// limit.
		int size = Math.min(getDefaultSize(300, widthMeasureSpec), getDefaultSize(300, heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			pick(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			pick(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			// The lift point is checked too, so a dot reached only at the end still counts.
			pick(event.getX(), event.getY());
			if (!pattern.isEmpty() && listener != null) {
				// An empty pattern is not reported.
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** A point picks the dot whose square it lies in, within a third of the square's size. */
	private void pick(float x, float y) {
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		if (cellW <= 0 || cellH <= 0) {
			return;
		}
		// Example: on a 300 px view each square is 100 px, so point (150, 40) is column 1, row 0.
		// It lies 0 and 10 px from the centre (150, 50), within 33.3 px, so that dot is picked.
		int column = (int) (x / cellW);
		int row = (int) (y / cellH);
		// Points outside the grid, or on a dot already picked, are ignored.
		if (row < 0 || row > 2 || column < 0 || column > 2 || picked[row][column]) {
			return;
		}
		float dx = x - (column + 0.5f) * cellW;
		float dy = y - (row + 0.5f) * cellH;
		// Only points near a centre count, so a path that passes along the edge of a square does
		// not pick its dot.
		if (Math.abs(dx) <= cellW / 3 && Math.abs(dy) <= cellH / 3) {
			picked[row][column] = true;
			pattern.add(new Cell(row, column));
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		// Dots have a radius of one sixth of the smaller square side.
		float radius = Math.min(cellW, cellH) / 6;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				paint.setColor(!picked[row][column] ? Color.GRAY
						: displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x1E, 0x90, 0xFF));
				canvas.drawCircle((column + 0.5f) * cellW, (row + 0.5f) * cellH, radius, paint);
			}
		}
	}
}
