/*
 * Forwards adapter data-set notifications to a HorizontialListView. A change sets the view's
 * data-changed flag, and an invalidation resets the view. Both then redraw the view and request a
 * new layout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.ralreno.oncon.widget.HorizontialListView;

public final class HorizontalListViewDataObserver extends DataSetObserver {
    private HorizontialListView listView;
	
	public HorizontalListViewDataObserver(HorizontialListView horizontalListView) {
		this.listView = horizontalListView;
	}

	@Override
	public final void onChanged() {
		// Locks on the list view itself, the same monitor the gesture listener holds while it
		// changes nextX.
		synchronized (this.listView) {
			HorizontialListView.setDataChanged(this.listView, true);
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		HorizontialListView.reset(this.listView);
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
