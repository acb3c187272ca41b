/*
 * Builds one plain TextView per entry of the counts array. Each title comes from
 * MainFindItems.gridTitles at the same position, so that array must be at least as long as counts.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cells of the find page's lower grid; a cell shows its title and, when above zero, its count.
 */
public final class FindGridAdapter extends BaseAdapter {
	private Context context;
	private int[] counts;

	public FindGridAdapter(Context context, int[] counts) {
		this.context = context;
		this.counts = counts;
	}

	@Override
	public final int getCount() {
		return counts.length;
	}

	@Override
	public final Object getItem(int position) {
		return counts[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; any other view is replaced by a new TextView.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 20, 0, 20);
		// Counts of 3 and 0 give "title (3)" and "title". Negative counts also show no number.
		cell.setText(MainFindItems.gridTitles[position] + (counts[position] > 0 ? " (" + counts[position] + ")" : ""));
		return cell;
	}
}
