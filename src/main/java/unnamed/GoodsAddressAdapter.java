/*
 * Shows AddressData entries as two-line rows. The first line joins the name with a contact number,
 * and the second joins the district and street address. setAddresses swaps the list and notifies
 * the view. getView inflates res_goods_address_list_item only for a fresh row and keeps its two
 * text views in a holder tag for reuse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.AddressData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class GoodsAddressAdapter extends BaseAdapter {

    public GoodsAddressAdapter(Context context, ArrayList<AddressData> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    /**
     * Swaps the list reference and notifies, so the view redraws with the new count and rows.
     */
    public void setAddresses(ArrayList<AddressData> addresses) {
        this.addresses = addresses;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsAddressViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.res_goods_address_list_item, null);
            viewHolder = new GoodsAddressViewHolder();
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.name);
            viewHolder.detailText = (TextView) convertView
                    .findViewById(R.id.detail_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsAddressViewHolder) convertView.getTag();
        }
        // The contact prefers mobile, falls back to telephone when mobile is empty, and otherwise
        // stays empty. For example, an empty mobile and telephone "123" give "Name, 123". With
        // both empty the row reads "Name, " with the separator still in place.
        String contact = "";
        if (!TextUtils.isEmpty(addresses.get(position).mobile)) {
            contact = addresses.get(position).mobile;
        } else if (!TextUtils.isEmpty(addresses.get(position).telephone)) {
            contact = addresses.get(position).telephone;
        }
        viewHolder.nameText.setText(addresses.get(position).name + ", "
                + contact);
        // District and address are joined by a newline so the detail view shows them on two lines;
        // a null field is concatenated as the text "null".
        viewHolder.detailText.setText(addresses.get(position).district_zh_cn
                + "\n" + addresses.get(position).address);
        return convertView;
    }

    private ArrayList<AddressData> addresses;
    private Context context;

    /**
     * Caches the two text views found once per inflated row, so recycled rows are rebound without
     * further lookups.
     */
    static final class GoodsAddressViewHolder {
        TextView nameText;
        TextView detailText;
    }
}
