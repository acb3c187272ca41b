/*
 * List adapter that shows one row per account string. Each row has a head image keyed by the
 * account and the display name from a ContactNameResolver. Rows are reused through a ViewHolder
 * stored as the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * 群设置的adapter
 */
public final class GroupSettingAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static final class ViewHolder {
		public HeadImageView avatar;
		public TextView nameView;
	}

	private ArrayList<String> items;

	private LayoutInflater inflater;

	private ContactNameResolver nameHelper;

	public GroupSettingAdapter(final Context context,
							   final ArrayList<String> data) {
		super();
		inflater = LayoutInflater.from(context);
		items = data;
		nameHelper = new ContactNameResolver(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		Object ret = null;
		// A null list, a negative position or a position past the end yields null instead of
		// throwing.
		if (items != null && position < items.size() && position >= 0) {
			ret = items.get(position);
		}
		return ret;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder;

		// Only newly inflated rows look up their children; recycled rows reuse the holder stored
		// here.
		if ((convertView == null)) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.app_im_groupsetting_item,
					null);
			holder.avatar = (HeadImageView) convertView
					.findViewById(R.id.groupsetting_item_ImageView_head);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.groupsetting_item_TextView_name);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		final String contact = this.items.get(position);
		holder.avatar.setMobile(contact);

		holder.nameView.setText(this.nameHelper.getDisplayName(contact));

		// The account is also stored under a keyed tag, separate from the holder in the default
		// tag, so it can be read back from the row view.
		convertView.setTag(R.id.tag_onconid, contact);

		return convertView;
	}

}
