/*
 * Lays children out left to right and scrolls them sideways, all inside onLayout. Each pass turns
 * the wanted position nextX into a shift, dx = currentX - nextX, and drops children that the shift
 * moves fully off either edge into a reuse queue. It then fills the gaps on both sides from the
 * adapter, lays every child out from displayOffset, and posts more work while a fling runs.
 * leftViewIndex and rightViewIndex bracket the adapter positions on screen. maxX is known only
 * once the last item has been added. A data change sets dataChanged, and the next layout rebuilds
 * all children at the old position.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.HorizontalListViewDataObserver;
import unnamed.HorizontalListViewGestureListener;
import unnamed.HorizontalListViewLayoutRunnable;

/**
 * A list laid out left to right that scrolls and flings sideways. Only the visible children are
 * kept; children scrolled off are reused for the next ones.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	public ListAdapter adapter;
	/** Where the list is to be scrolled to, in pixels from its start. */
	public int nextX;
	/** The last adapter position scrolled off on the left. */
	private int leftViewIndex = -1;
	/**
	 * Next adapter position to add on the right; positions leftViewIndex + 1 to rightViewIndex - 1
	 * are the ones on screen.
	 */
	private int rightViewIndex = 0;
	/**
	 * Scroll position of the last layout, compared with nextX to get the shift.
	 */
	private int currentX;
	/**
	 * Largest allowed scroll; it stays unbounded until fillListRight adds the last item.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left edge of the first child, zero or below; it grows by a child's width when one is removed
	 * on the left and shrinks by it when one is added there.
	 */
	private int displayOffset;
	private boolean dataChanged;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Views taken off either edge, passed back to the adapter as convertView for the next position
	 * added.
	 */
	private final Queue<View> removedViews = new LinkedList<View>();
	private OnItemSelectedListener itemSelectedListener;
	private OnItemClickListener itemClickListener;
	private AbsListView.OnScrollListener scrollListener;
	private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * onLayout also calls this on a data change; the new Scroller drops any running fling.
	 */
	private synchronized void init() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalListViewGestureListener(this));
	}

	public static AbsListView.OnScrollListener getScrollListener(HorizontialListView view) {
		return view.scrollListener;
	}

	public static int getLeftViewIndex(HorizontialListView view) {
		return view.leftViewIndex;
	}

	public static OnItemSelectedListener getItemSelectedListener(HorizontialListView view) {
		return view.itemSelectedListener;
	}

	public static OnItemClickListener getItemClickListener(HorizontialListView view) {
		return view.itemClickListener;
	}

	public static void setDataChanged(HorizontialListView view, boolean changed) {
		view.dataChanged = changed;
	}

	/** Back to the start, with no children. */
	public static void reset(HorizontialListView view) {
		view.init();
		// The in-layout removal does not request a layout itself, so requestLayout follows.
		view.removeAllViewsInLayout();
		view.requestLayout();
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		// The observer leaves the old adapter before joining the new one, so only the current
		// adapter's changes reach this view.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset(this);
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Children without params get WRAP_CONTENT width and MATCH_PARENT height, and measuring
	 * AT_MOST keeps each child within the list's size.
	 */
	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// addViewInLayout avoids the layout request that addView would make, which matters because
		// this runs inside onLayout.
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// init zeroes nextX, so the old position is restored into it while currentX stays 0.
			// The first pass then sees the whole old position as one shift: it fills from position
			// 0 and lays the children out starting at -oldX.
			int oldX = currentX;
			init();
			removeAllViewsInLayout();
			nextX = oldX;
			dataChanged = false;
		}
		// While a fling runs, the Scroller supplies this frame's position.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamped to 0..maxX, and reaching either end stops the fling.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// A negative dx moves children left. Example: currentX 100 and nextX 160 give -60, so
		// every child moves 60 px left. Removal runs before filling so the freed views are queued
		// for reuse, and both steps add dx because children keep their old positions until
		// positionItems.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// While the Scroller is unfinished, a HorizontalListViewLayoutRunnable is posted for a
		// later frame.
		if (!scroller.isFinished()) {
			post(new HorizontalListViewLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		// The right side fills first, from the last child's right edge, then the left from the
		// first child's left edge; with no children both start at 0.
		View last = getChildAt(getChildCount() - 1);
		fillListRight(last != null ? last.getRight() : 0, dx);
		View first = getChildAt(0);
		fillListLeft(first != null ? first.getLeft() : 0, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// The last item's right edge fixes the largest scroll. Example: currentX 0, items
				// ending at 1500 px and a 1080 px view give maxX 420.
				maxX = currentX + rightEdge - getWidth();
			}
			// A list narrower than the view gets maxX 0, so it cannot scroll.
			if (maxX < 0) {
				maxX = 0;
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// Each child added on the left moves the start of the row left by its width.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at 0 or less is fully off the left. Its width is added
		// to displayOffset, so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// A child whose left edge would be at or past the width is fully off the right;
		// rightViewIndex steps back, so that position is fetched again on the way back.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// The shift is applied once here; children are then placed edge to edge from the top
			// at their measured sizes.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, the gesture detector sees every event too, and the event
		// counts as handled if either used it.
		boolean handled = super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev) || handled;
	}

	public synchronized boolean fling(float velocityX) {
		// The fling starts at nextX and is bounded to 0..maxX; the velocity is negated because a
		// finger moving right scrolls back toward the start.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		requestLayout();
		return true;
	}

	public boolean stopScrolling() {
		// After this, computeScrollOffset returns false, so the next layout keeps nextX as it is.
		scroller.forceFinished(true);
		return true;
	}
}
