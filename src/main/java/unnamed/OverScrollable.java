/*
 * Implemented by lists inside a pull-to-refresh wrapper, so the empty view can be set on the list
 * itself.
 */
package unnamed;

import android.view.View;

/**
 * A refreshable list whose own empty view can be set past the pull-to-refresh wrapper.
 */
public interface OverScrollable {
	void setEmptyViewDirect(View emptyView);
}
