/*
 * Shows each saved search string in one row, reusing row views through a holder stored as the
 * view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * 搜索历史记录adapter
 * 
 */
public final class SearchRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> records;

	public SearchRecordAdapter(android.content.Context context,
			ArrayList<String> records) {
		inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public final int getCount() {
		// A null record list counts as empty, so the list shows no rows.
		return records == null ? 0 : records.size();
	}

	@Override
	public final Object getItem(int position) {
		return records == null ? null : records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are the positions, so an item's id changes when records are reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row is inflated and its text view looked up only once; recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.app_mall_act_list_searchrecord_item, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.goods_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads records directly and relies on getCount returning 0 when records is null, so no
		// row is asked for.
		holder.nameView.setText(records.get(position));
		return convertView;
	}

	/**
	 * Keeps the row's name view so it is not looked up again on each bind.
	 */
	public static final class ViewHolder {
		TextView nameView;
	}
}
