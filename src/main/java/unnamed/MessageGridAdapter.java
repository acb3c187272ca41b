/*
 * Shows a grid of IntPair entries as icon and label cells, reusing recycled cells through a
 * MessageGridHolder tag. setItems swaps the list without notifying observers, and getItem returns
 * null for positions out of range.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class MessageGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<IntPair> items;

	@Override
	public final Object getItem(int i) {
		if (items != null && i >= 0 && i < items.size()) {
			return items.get(i);
		}
		return null;
	}

	public MessageGridAdapter(Context context, ArrayList<IntPair> items) {
		this.context = context;
		this.items = items;
	}

	public final void setItems(ArrayList<IntPair> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageGridHolder holder = null;

		if (convertView == null) {

			holder = new MessageGridHolder();
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.message_gridview_imadd_listview_item,
							null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.im_message__button_class);
			holder.label = (TextView) convertView
					.findViewById(R.id.im_message__button_class_tv);

			convertView.setTag(holder);
		} else {

			holder = (MessageGridHolder) convertView.getTag();
		}
		IntPair messageClass = items.get(position);
		// first is used as a drawable resource, and second is passed straight to setText.
		holder.icon.setImageResource(messageClass.first);
		holder.label.setText(messageClass.second);
		// Set on every bind, so a recycled cell that was hidden is shown again.
		convertView.setVisibility(View.VISIBLE);
		return convertView;
	}

	@Override
	public final long getItemId(int id) {
		// The id is the icon resource, not the position, so entries with the same icon share an
		// id; unlike getItem, there is no range check.
		return items == null ? 0 : items.get(id).first;
	}

	final class MessageGridHolder {
		public ImageView icon;
		public TextView label;
	}
}
