/*
 * Groups two unrelated static helpers: routing drag over-scroll to a pull-to-refresh view, and
 * deleting a folder recursively.
 */
package unnamed;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;

import java.io.File;

/**
 * Hands the over-scroll of a refreshable list to its pull-to-refresh wrapper, and deletes folders.
 */
public final class OverScrollHelper {

	/**
	 * Only drags count: a fling that reaches an end of the list starts no pull. Vertical lists
	 * pass deltaY on, horizontal ones deltaX.
	 */
	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			boolean isTouchEvent) {
		if (!isTouchEvent) {
			return;
		}
		// The wrapper's direction picks the axis; the other delta and both scroll positions are
		// ignored.
		if (view.getScrollDirection() == PullToRefreshBase.ScrollDirection.VERTICAL) {
			view.onOverScroll(deltaY);
		} else {
			view.onOverScroll(deltaX);
		}
	}

	/** Deletes the folder at path with all it holds. */
	public static void deleteDir(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		// Children are deleted first because a folder can only be deleted once it is empty. The
		// boolean result is ignored, so failures are silent.
		file.delete();
	}
}
