/*
 * Adapter for the red packet ListView. Rows are inflated from one layout and reused, and all three
 * texts are set on every call, so a reused row shows no old values. updateData only swaps the
 * list, so notifyDataSetChanged must follow before the list redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.HongBaoData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Rows of the red packet list: the answered question's name, the time and the amount; a packet
 * not yet opened (type "0") shows "未拆开" in place of the amount.
 */
public final class HongBaoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HongBaoData> hongBaoList;

	public HongBaoAdapter(Context context, ArrayList<HongBaoData> hongBaoList) {
		this.context = context;
		this.hongBaoList = hongBaoList;
	}

	public final void updateData(ArrayList<HongBaoData> hongBaoList) {
		this.hongBaoList = hongBaoList;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return hongBaoList == null ? 0 : hongBaoList.size();
	}

	@Override
	public final Object getItem(int position) {
		return hongBaoList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hongbao_list_item, null);
		}
		// The type is tested as "0".equals(type), so a null type shows the money field instead of
		// 未拆开.
		HongBaoData hongBao = hongBaoList.get(position);
		((TextView) convertView.findViewById(R.id.hongbao_item_name)).setText(hongBao.name);
		((TextView) convertView.findViewById(R.id.hongbao_item_time)).setText(hongBao.time);
		((TextView) convertView.findViewById(R.id.hongbao_item_money)).setText(
				"0".equals(hongBao.type) ? "未拆开" : hongBao.money);
		return convertView;
	}
}
