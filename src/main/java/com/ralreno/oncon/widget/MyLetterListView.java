/*
 * Splits the height into 27 equal bands, "#" then A to Z, draws each letter centred in its band,
 * and shows the band under the finger in blue. A touch or slide maps the finger's Y to a band.
 * When the band changes, the letter goes to each listener that is set, in a fixed order. Lifting
 * or cancelling clears the highlight without a callback.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a sorted list: it draws "#" and A to Z from top to bottom, and touching
 * or sliding over it tells the listener each letter the finger reaches.
 */
public class MyLetterListView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public interface OnLetterSelectedListener {
		void onLetterSelected(String s);
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private OnTouchingLetterChangedListener touchingListener;
	private OnLetterSelectedListener selectedListener;
	private OnLetterChangedListener changedListener;
	/**
	 * Index of the highlighted band, or -1 when no finger is down.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		touchingListener = listener;
	}

	public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
		selectedListener = listener;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		changedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Example: a 540 px tall view gives 20 px bands and 14 px letters.
		float singleHeight = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		// At least 1 px, so a view with no height still has a valid text size.
		paint.setTextSize(Math.max(singleHeight * 0.7f, 1f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			// Centres the letter's measured width; the baseline sits a fifth of a band above the
			// band's bottom.
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			canvas.drawText(LETTERS[i], x, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
			return true;
		}
		// Example: Y 105 in a 540 px view gives 105 / 540 * 27 = 5.25, so band 5, "E". The cast
		// truncates toward zero, so a touch less than one band above the view still maps to "#".
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		// Listeners fire only when the band changes, so sliding within one letter calls them once;
		// bands outside 0..26 are ignored.
		if (c != choose && c >= 0 && c < LETTERS.length) {
			choose = c;
			String letter = LETTERS[c];
			if (touchingListener != null) {
				touchingListener.onTouchingLetterChanged(letter);
			}
			if (selectedListener != null) {
				selectedListener.onLetterSelected(letter);
			}
			if (changedListener != null) {
				changedListener.onLetterChanged(letter);
			}
			invalidate();
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
