/*
 * Turns touch gestures into HorizontialListView scrolling and item clicks. A down event stops any
 * running scroll, and a fling hands its horizontal velocity to the view's fling. A scroll adds
 * distanceX to the view's nextX and requests a layout, which applies the new offset. A confirmed
 * single tap hit-tests the visible children and reports the tapped one to the item click and item
 * selected listeners.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralreno.oncon.widget.HorizontialListView;

public final class HorizontalListViewGestureListener extends
		GestureDetector.SimpleOnGestureListener {
    private HorizontialListView listView;
	
	public HorizontalListViewGestureListener(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return this.listView.stopScrolling();
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		if (HorizontialListView.getScrollListener(this.listView) != null) {
			HorizontialListView.getScrollListener(this.listView);
			@SuppressWarnings("unused")
            HorizontialListView listView = this.listView;
		}
		return this.listView.fling(velocityX);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (HorizontialListView.getScrollListener(this.listView) != null) {

			HorizontialListView.getScrollListener(this.listView);
			@SuppressWarnings("unused")
            HorizontialListView listView = this.listView;
		}
		synchronized (this.listView) {
			// The update holds the list view's monitor, shared with the data-set observer.
			// GestureDetector reports distanceX as previous minus current x, so dragging the
			// finger left makes nextX grow.
			this.listView.nextX += (int) distanceX;
		}
		this.listView.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		Rect viewRect = new Rect();
		// Child bounds from getLeft, getTop and similar are in the list view's coordinates, the
		// same frame as the event's x and y.
		for (int i = 0; i < this.listView.getChildCount(); i++) {
			View child = this.listView.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			if (viewRect.contains((int) e.getX(), (int) e.getY())) {
				if (HorizontialListView.getItemClickListener(this.listView) != null) {
					// The adapter position is leftViewIndex + 1 + i. For example, with
					// leftViewIndex 4, the third visible child (i = 2) reports position 7 and that
					// item's adapter id.
					HorizontialListView.getItemClickListener(this.listView).onItemClick(this.listView, child,
							HorizontialListView.getLeftViewIndex(this.listView) + 1 + i,
							this.listView.adapter.getItemId(HorizontialListView
									.getLeftViewIndex(this.listView) + 1 + i));
				}
				if (HorizontialListView.getItemSelectedListener(this.listView) != null) {
					HorizontialListView.getItemSelectedListener(this.listView).onItemSelected(this.listView, child,
							HorizontialListView.getLeftViewIndex(this.listView) + 1 + i,
							this.listView.adapter.getItemId(HorizontialListView
									.getLeftViewIndex(this.listView) + 1 + i));
				}
				// Only the first child containing the tap point is reported.
				break;
			}
		}
		// The tap is consumed even when it hits no child.
		return true;
	}
}
