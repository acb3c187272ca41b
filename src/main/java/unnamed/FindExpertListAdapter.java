/*
 * Adapter that shows find-expert groups in a ListView, reusing rows inflated from one layout.
 * setData only swaps the list, so notifyDataSetChanged must follow before the list redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Rows of the find-expert group lists: group title, creator and creation time. Type 0 is the open
 * list, type 1 the closed (to be evaluated) one, which marks each row as closed.
 */
public final class FindExpertListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ImlistFindExpertTabListData> data;
	private final int type;

	public FindExpertListAdapter(Context context, ArrayList<ImlistFindExpertTabListData> data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;
	}

	public final void setData(ArrayList<ImlistFindExpertTabListData> data) {
		this.data = data;
	}

	@Override
	public final int getCount() {
		// A null list shows as empty instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public final Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated, without a parent, only when no recycled view is given. Every text
			// is set again below, so a reused row keeps no old values.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_imlistquestion_tab_item, null);
		}
		// With type 1 and creator "abc", the second line reads "[已关闭] abc". A null creator shows
		// only the prefix, or nothing for type 0.
		ImlistFindExpertTabListData group = data.get(position);
		((TextView) convertView.findViewById(R.id.im_thread_listitem_name)).setText(group.title);
		((TextView) convertView.findViewById(R.id.im_thread_listitem_msg)).setText(
				(type == 1 ? "[已关闭] " : "") + (group.creator_name == null ? "" : group.creator_name));
		((TextView) convertView.findViewById(R.id.im_thread_listitem_time)).setText(group.create_time);
		return convertView;
	}
}
