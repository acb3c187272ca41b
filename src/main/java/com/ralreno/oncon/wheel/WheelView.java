/*
 * Draws five rows of adapter text, the current item in black in the middle and two neighbours on
 * each side in grey, and turns vertical drags into whole-item steps. Every change of selection
 * goes through setCurrentItem, whether it comes from a drag, from setStartIndex or from a caller.
 * That method wraps or clamps the index to the range from startIndex to the last item and then
 * notifies every listener. Set the adapter first: with no adapter or no items, setCurrentItem does
 * nothing.
 */
package com.ralreno.oncon.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.OptionSelectCallback;
import unnamed.WheelArrayAdapter;

/**
 * 滚轮选择: shows the current item in the middle with its neighbours above and below; dragging
 * up or down moves one item per item height. Items before the start index can't be chosen.
 */
public class WheelView extends View {

	/**
	 * The height is split into this many equal rows, so the current item, at offset 0, sits in row
	 * 2.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelArrayAdapter adapter;
	private int currentItem;
	/**
	 * Lowest index that can be chosen or drawn; setCurrentItem never goes below it, and onDraw
	 * leaves such rows blank.
	 */
	private int startIndex;
	private boolean cyclic;
	/**
	 * Y at which the last step was taken; a drag moves the selection only after it covers a full
	 * row from here.
	 */
	private float lastY;
	private final List<OptionSelectCallback> listeners = new ArrayList<OptionSelectCallback>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(WheelArrayAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item and tells the listeners. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Wraps within startIndex..count-1, and the double modulo keeps negative offsets
			// positive. With startIndex 2 and count 7 the range holds 5 items, so index 8 gives 2
			// + 1 = 3 and index 1 gives 2 + 4 = 6.
			index = startIndex + ((index - startIndex) % (count - startIndex) + (count - startIndex)) % (count - startIndex);
		} else {
			// Clamps instead: with startIndex 2 and count 7, index 10 becomes 6 and index 0
			// becomes 2.
			index = Math.max(startIndex, Math.min(count - 1, index));
		}
		currentItem = index;
		invalidate();
		// Listeners are told even when the index is the same as before.
		for (OptionSelectCallback listener : listeners) {
			listener.onItemSelected(index);
		}
	}

	public void setStartIndex(int index) {
		startIndex = index;
		// Moves the selection only when it now lies below the new start; setCurrentItem then
		// notifies the listeners.
		if (currentItem < startIndex) {
			setCurrentItem(startIndex);
		}
	}

	public void addChangingListener(OptionSelectCallback listener) {
		listeners.add(listener);
	}

	private float itemHeight() {
		return getHeight() / (float) VISIBLE_ITEMS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 40 dp per row, 200 dp in all, which the parent can overrule through
		// resolveSize.
		int height = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Counts whole rows moved since lastY; moving the finger up gives a positive count and
			// later items. Math.max avoids dividing by zero before layout. With 100 px rows, a 250
			// px upward drag gives 2 steps, and lastY then jumps to the finger, so the extra 50 px
			// is dropped.
			int steps = (int) ((lastY - event.getY()) / Math.max(1, itemHeight()));
			if (steps != 0) {
				lastY = event.getY();
				setCurrentItem(currentItem + steps);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float h = itemHeight();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(h / 2);
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			// Offsets run from -2 to 2 around currentItem, so indexes may fall outside the items;
			// rows with null text or below startIndex stay blank.
			String text = adapter.getItem(currentItem + i);
			if (text == null || currentItem + i < startIndex) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Row i + 2 spans that many multiples of h, and the baseline is placed at 65% of the
			// row so text of size h/2 sits roughly centred.
			canvas.drawText(text, getWidth() / 2f, (i + VISIBLE_ITEMS / 2) * h + h * 0.65f, paint);
		}
	}
}
