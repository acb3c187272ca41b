/*
 * Each row is inflated once and then recycled through convertView; its three texts come straight
 * from the AfficheData at that position. setData swaps the list without notifying, so the caller
 * must call notifyDataSetChanged for the list to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.AfficheData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Rows of the announcement list: title, publish date and text; an announcement not read since
 * it was published carries the "new" mark.
 */
public final class AfficheAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<AfficheData> data;
	private String lastQuery;

	public AfficheAdapter(Context context, ArrayList<AfficheData> data, String lastQuery) {
		this.context = context;
		this.data = data;
		this.lastQuery = lastQuery;
	}

	public final void setData(ArrayList<AfficheData> data, String lastQuery) {
		this.data = data;
		this.lastQuery = lastQuery;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_main_affiche_item, parent, false);
		}
		AfficheData item = data.get(position);
		((TextView) convertView.findViewById(R.id.affiche_item_title)).setText(item.getAffiche_title());
		((TextView) convertView.findViewById(R.id.affiche_item_date)).setText(item.getPublish_date());
		((TextView) convertView.findViewById(R.id.affiche_item_content)).setText(item.getAffiche_content());
		String read = item.getLast_read_time();
		// A row is unread when no read time is stored, or when the publish date sorts after the
		// read time. This string comparison matches time order only when both strings use one
		// fixed-width format, largest unit first. A null publish date with a read time counts as
		// read.
		boolean unread = StringUtils2.isNullOrEmpty(read)
				|| (item.getPublish_date() != null && item.getPublish_date().compareTo(read) > 0);
		convertView.findViewById(R.id.affiche_item_new).setVisibility(unread ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
