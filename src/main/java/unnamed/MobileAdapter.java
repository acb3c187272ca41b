/*
 * Lists phone numbers, one friend_detail_mobile row each, with the dial button always hidden and
 * an SMS button on every row. All rows share one MobileClickListener, which finds the number from
 * the position stored on the button. Positions in mobiles must therefore match what the list
 * shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.List;

/**
 * 联系人信息
 * 
 */
public final class MobileAdapter extends BaseAdapter {
	Context context;
	List<String> mobiles;
	private OnClickListener clickListener;
	
	public MobileAdapter(Context context, List<String> mobiles, String defaultMobile) {
		new EmptyClickListener(this);
		clickListener = new MobileClickListener(this);
		this.context = context;
		this.mobiles = mobiles;
	}

	@Override
	public final int getCount() {
		return mobiles == null? 0: mobiles.size();
	}

	@Override
	public final Object getItem(int position) {
		// A null list gives null, but a position out of range still throws.
		return mobiles == null? null: mobiles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MobileViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.friend_detail_mobile, null);
			holder = new MobileViewHolder();
			holder.mobileView = (TextView) convertView
					.findViewById(R.id.detail_mobile_tv);
			holder.dialButton = (ImageView) convertView
					.findViewById(R.id.detail_dial_mobile);
			holder.smsButton = (ImageView) convertView
					.findViewById(R.id.detail_sendmsg_mobile);
			convertView.setTag(holder);
		} else {
			holder = (MobileViewHolder) convertView.getTag();
		}

		String mobile = mobiles.get(position);
		holder.mobileView.setText(mobile);

		holder.dialButton.setVisibility(View.GONE);

		// Stored on every bind, not only at inflation, because recycled rows move between
		// positions and a stale tag would text the wrong number.
		holder.smsButton.setTag(R.id.tag_position, position);
		holder.smsButton.setOnClickListener(clickListener);
		return convertView;
	}

	final static class MobileViewHolder {
		/**
		 * 手机号
		 */
		TextView mobileView;
		/**
		 * 拨打电话按钮
		 */
		ImageView dialButton;
		/**
		 * 发送短信按钮
		 */
		ImageView smsButton;
	}

}
