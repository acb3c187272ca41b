/*
 * Horizontal pager that lays its children side by side, each sized to the whole view, and scrolls
 * between them by touch. onInterceptTouchEvent takes a gesture from the children once it moves
 * farther than the touch slop, onTouchEvent drags the content with the finger and on release picks
 * a page from fling velocity or position, and snapToScreen sets the scroller to that page, which
 * computeScroll applies on the next frame. The current page is kept in currentScreen and reported
 * to the OnScreenChangeListener, which is expected to be set before the first page change.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
	private Scroller scroller;
	private int currentScreen = 0;
	private float lastX;
	private int touchSlop;
	private static final int TouchScreenFir = 0;
	private static final int TouchScreenSec = 1;
	private int screenIndex = 0;
	/**
	 * TouchScreenFir while no drag is under way, TouchScreenSec once a drag or a still-running
	 * scroll has been detected.
	 */
	private int touchState = TouchScreenFir;
	private OnScreenChangeListener listener;
	private VelocityTracker velocityTracker;
	// 用来追踪用户的滑动，以此决定滑动到哪个屏

	public ScrollLayout(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.scroller = new Scroller(paramContext);
		this.currentScreen = 0;
		this.touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	public ScrollLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.scroller = new Scroller(paramContext);
		this.currentScreen = 0;
		this.touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	public ScrollLayout(Context paramContext) {
		super(paramContext);
		this.scroller = new Scroller(paramContext);
		this.currentScreen = 0;
		this.touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		// Children are placed left to right at their measured widths; a GONE child takes no space.
		int i = 0;
		View localView;
		int pl = 0;
		int childCount = getChildCount();
		while (i < childCount) {
			localView = getChildAt(i);
			if (localView.getVisibility() != View.GONE) {
				int childWidth = localView.getMeasuredWidth();
				localView.layout(pl, 0, pl + childWidth,
						localView.getMeasuredHeight());
				pl += childWidth;
			}
			i++;
		}
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		int widthSize = MeasureSpec.getSize(paramInt1);
		// Both dimensions must be EXACTLY, since every child is measured with the same specs and
		// so each page is exactly as wide as this view.
		if (MeasureSpec.getMode(paramInt1) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}
		if (MeasureSpec.getMode(paramInt2) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}
		int childCount = getChildCount();
		int i = 0;
		while (i < childCount) {
			getChildAt(i).measure(paramInt1, paramInt2);
			i++;
		}

		// Keeps the current page in view after a size change: page 2 on a 1080-pixel width scrolls
		// to x = 2160.
		this.scrollTo(this.currentScreen * widthSize, 0);
	}

	private void snapToScreen(int paramInt) {
		// The target is clamped to the valid pages; if the view is already at that page nothing
		// happens and the listener is not called.
		int i = Math.max(0, Math.min(paramInt, getChildCount() - 1));
		if (getScrollX() != getWidth() * i) {
			int j = getWidth() * i - getScrollX();
			// With a duration of 0 the scroller finishes on its first computeScrollOffset, so the
			// next computeScroll jumps straight to the page.
			this.scroller.startScroll(getScrollX(), 0, j, 0, 0);
			this.currentScreen = i;
			this.listener.onScreenChanged(this, currentScreen);

			this.screenIndex = currentScreen;
			invalidate();
		}
	}

	public final int getCurrentScreen() {
		return this.currentScreen;
	}

	@Override
	public void computeScroll() {
		// Runs during drawing; while the scroller has a new offset it scrolls there and asks for
		// another frame.
		if (this.scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			scrollTo(x, y);
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(paramMotionEvent);
		int i = paramMotionEvent.getAction();
		float f = paramMotionEvent.getX();
		switch (i) {
		case MotionEvent.ACTION_DOWN:
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
			this.lastX = f;
			break;
		case MotionEvent.ACTION_MOVE:

			// Leftward finger movement scrolls the content right: lastX 300 and x 280 give
			// scrollBy(20).
			int j = (int) (this.lastX - f);
			this.lastX = f;
			scrollBy(j, 0);
			break;
		case MotionEvent.ACTION_UP:
			VelocityTracker vt = this.velocityTracker;
			// Velocity is in pixels per second; positive means the finger moved right.
			vt.computeCurrentVelocity(1000);
			int velocityX = (int) vt.getXVelocity();
			// A fast rightward fling goes back a page and a fast leftward one forward; at the
			// first or last page the fling wraps round to the other end. With one child every case
			// lands on page 0 and changes nothing.
			if ((velocityX > 600) && (this.currentScreen > 0)) {
				snapToScreen(this.currentScreen - 1);
			} else if ((velocityX < -600)
					&& (this.currentScreen < getChildCount() - 1)) {
				snapToScreen(this.currentScreen + 1);
			} else if ((velocityX > 600) && (this.currentScreen == 0)) {
				snapToScreen(this.getChildCount() - 1);
			} else if ((velocityX < -600)
					&& (this.currentScreen == this.getChildCount() - 1)) {
				snapToScreen(0);
			} else {
				int width = getWidth();
				// Otherwise the nearest page wins: with width 1080, scrollX 600 gives (600 + 540)
				// / 1080 = 1, while scrollX 500 gives 0.
				this.snapToScreen((this.getScrollX() + width / 2) / width);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			this.touchState = TouchScreenFir;
			break;
		case MotionEvent.ACTION_CANCEL:
			this.touchState = TouchScreenFir;
			break;
		}
		// Always true, so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		boolean i = true;
		int pointerCount = paramMotionEvent.getAction();
		// A move during a drag is intercepted straight away without updating any state.
		if ((pointerCount != MotionEvent.ACTION_MOVE)
				|| (this.touchState == TouchScreenFir)) {
			float f1 = paramMotionEvent.getX();
			switch (pointerCount) {
			case MotionEvent.ACTION_DOWN:
				this.lastX = f1;
				// A press while the scroller is still moving is intercepted at once, so the
				// children do not get the gesture.
				this.touchState = (this.scroller.isFinished() ? TouchScreenFir
						: TouchScreenSec);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.touchState = TouchScreenFir;
				break;
			case MotionEvent.ACTION_MOVE:
				// lastX is not updated on moves here, so once intercepted the first move in
				// onTouchEvent scrolls by the whole distance since the press, slop included. With
				// a touch slop of 24 pixels, a 30-pixel horizontal move starts the drag.
				int j = (int) Math.abs(this.lastX - f1);
				if (j > this.touchSlop) {
					this.touchState = TouchScreenSec;
				}
				break;
			}
			if (this.touchState == TouchScreenFir) {
				i = false;
			}
		}
		return i;
	}

	public final void setOnScreenChangeListener(
			OnScreenChangeListener paramOnScreenChangeListener) {
		this.listener = paramOnScreenChangeListener;
	}
	
	public interface OnScreenChangeListener {
		void onScreenChanged(View view, int screen);
	}
}
