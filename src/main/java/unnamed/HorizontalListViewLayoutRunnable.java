/*
 * Wraps a HorizontialListView so that a request for a new layout can be run later as a Runnable.
 */
package unnamed;

import com.ralreno.oncon.widget.HorizontialListView;

public final class HorizontalListViewLayoutRunnable implements Runnable {
    private HorizontialListView listView;
	
	public HorizontalListViewLayoutRunnable(HorizontialListView horizontalListView) {
		this.listView = horizontalListView;
	}

	public final void run() {
		this.listView.requestLayout();
	}
}
