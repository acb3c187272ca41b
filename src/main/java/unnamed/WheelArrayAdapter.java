/*
 * Indexed access to a string array: a null array counts as empty, and out-of-range indexes return
 * null instead of throwing. The context argument is not kept.
 */
package unnamed;

import android.content.Context;

/**
 * The texts a wheel shows, one per item.
 */
public final class WheelArrayAdapter {
	private String[] items;

	public WheelArrayAdapter(Context context, String[] items) {
		this.items = items;
	}

	public final int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public final String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return items[index];
	}
}
