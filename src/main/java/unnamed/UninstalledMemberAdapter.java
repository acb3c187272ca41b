/*
 * Backs a list of members, each shown with a display name from ContactNameResolver, the raw member
 * string in the mobile field, and a head bitmap or a fallback drawable. Rows reuse inflated views
 * through ViewHolder tags, so each row's three widgets are looked up only once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class UninstalledMemberAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> members;
	private ContactNameResolver nameResolver;

	public UninstalledMemberAdapter(Context context, ArrayList<String> members) {
		this.inflater = LayoutInflater.from(context);
		this.nameResolver = new ContactNameResolver(context);
		this.members = members;
	}

	public final int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		if (this.members == null)
			return 0;
		else
			return this.members.size();
	}

	public final Object getItem(int position) {
		if (this.members == null)
			return null;
		else
			return this.members.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate the layout and find the three widgets; recycled rows read the
		// holder back from the tag, so every row built here must have its tag set.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.app_im_uninstalled_client_mem_listitem, null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.im_uninstalled_client_mem_listitem_name));
			holder.mobileView = ((TextView) convertView
					.findViewById(R.id.im_uninstalled_client_mem_listitem_mobile));
			holder.headView = ((ImageView) convertView
					.findViewById(R.id.im_uninstalled_client_mem_listitem_head));
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String member = this.members.get(position);
		String name = this.nameResolver.getDisplayName(member);
		// Both branches set the head image, so a recycled row never keeps the previous member's
		// picture.
		Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(member);
		if (bitmap != null) {
			holder.headView.setImageBitmap(bitmap);
		} else {
			holder.headView.setImageResource(R.drawable.qmen);
		}

		holder.nameView.setText(name);
		holder.mobileView.setText(member);

		return convertView;
	}

	static final class ViewHolder {
		public TextView nameView;
		public TextView mobileView;
		public ImageView headView;
	}
}
