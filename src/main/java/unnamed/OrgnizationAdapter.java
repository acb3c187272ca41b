package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.Orgnization;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Adapter for a mixed list: Orgnization entries, and String[] pairs of {name, badge count}.
 */
public final class OrgnizationAdapter extends BaseAdapter { 
	private Context context;
	private ArrayList<Object> items;

	public OrgnizationAdapter(Context context, ArrayList<Object> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() { return items.size();}

	@Override
	public final Object getItem(int position) { return items.get(position);}

	@Override
	public final long getItemId(int position) { return position; }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrgViewHolder holder = null;

		if (convertView != null) {
			holder = (OrgViewHolder) convertView.getTag();
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_orgnization_item, null);
			holder = new OrgViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.org_name);
			holder.badge = (TextView) convertView.findViewById(R.id.new_attention_amount);
			holder.icon = (ImageView) convertView.findViewById(R.id.head);
			convertView.findViewById(R.id.imageview);
			// The icon is made visible once at inflation; the other branches only change its
			// image.
			holder.icon.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		}

		try {
			if (this.items.get(position) instanceof Orgnization) {
				Orgnization org = (Orgnization) this.items.get(position);

				holder.name.setText(org.getEnter_name());

				// 如果是我的客户
				if (context.getString(R.string.my_customer).equals(org.getEnter_name())
						|| (TextUtils.isEmpty(org.getAdditional()) != true && org
								.getAdditional().startsWith("1"))) {
					holder.icon.setImageResource(R.drawable.head_mycustomer);
				} else if (context.getString(R.string.my_service).equals(org
						.getEnter_name())
						|| (TextUtils.isEmpty(org.getAdditional()) != true && org
								.getAdditional().startsWith("2"))) {
					holder.icon.setImageResource(R.drawable.head_myservice);
				} else if (context.getString(R.string.public_account).equals(org.getEnter_name())) {
					holder.icon.setImageResource(R.drawable.head_publicaccount);
				} else {
					holder.icon.setImageResource(R.drawable.head_myteam);
				}
			}

			if (this.items.get(position) instanceof String[]) {
				// A String[] entry must have at least two elements; element 1 is the badge count
				// as decimal text.
				String name = ((String[]) this.items.get(position))[0];
				String badge = ((String[]) this.items.get(position))[1];
				holder.name.setText(name);
				if (context.getString(R.string.my_group).equals(name)) {
					holder.icon.setImageResource(R.drawable.head_mygroup);
				} else if (context.getString(R.string.friend).equals(name)) {
					holder.icon.setImageResource(R.drawable.head_localcontact);
				} else if (context.getString(R.string.public_account).equals(name)) {
					holder.icon.setImageResource(R.drawable.head_publicaccount);
				} 
				else if(context.getString(R.string.recommend_attention).equals(name)){
					holder.icon.setImageResource(R.drawable.icon_recommendattention);
					// A non-numeric badge throws NumberFormatException, which the catch below
					// logs, and the row keeps its earlier state. Counts above 99 show "99+".
					if (Integer.parseInt(badge) > 0) {
						holder.badge.setVisibility(View.VISIBLE);
						if (Integer.parseInt(badge) <= 99) {
							holder.badge.setText(badge);
							holder.badge.setBackgroundResource(R.drawable.ic_numbg_0);
						} else {
							holder.badge.setText("99+");
							holder.badge.setBackgroundResource(R.drawable.ic_numbg_0);
						}
					} else {
						holder.badge.setVisibility(View.INVISIBLE);
					}

				}
				else if(context.getString(R.string.my_attention).equals(name)){
					holder.icon.setImageResource(R.drawable.icon_myattention);
				}
				else if(context.getString(R.string.mycircle).equals(name)){
					holder.icon.setImageResource(R.drawable.friendcircle_icon);
				}

			}

		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}

		return convertView;
	}
	
	static final class OrgViewHolder {
		TextView name;
		TextView badge;
		ImageView icon;
	}
}
