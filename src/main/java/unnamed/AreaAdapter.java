/*
 * Adapts a list of AreaInfoData entries to a list view, with one row per area showing its
 * name_zh_cn text. The owner builds it with a context and a list and may later swap the list
 * through setAreas. The framework then calls getCount and getView. getView inflates area_list_item
 * only when no recycled row is passed in, and keeps the row's text view in a holder stored as the
 * row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.AreaInfoData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class AreaAdapter extends BaseAdapter {


    public AreaAdapter(Context context, ArrayList<AreaInfoData> areas) {
        this.context = context;
        this.areas = areas;
    }

    /**
     * Replaces the backing list reference and calls notifyDataSetChanged so the attached view asks
     * for the count and rows again.
     */
    public void setAreas(ArrayList<AreaInfoData> areas) {
        this.areas = areas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to an area while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder viewHolder = null;
        // A recycled row already carries its holder in its tag, so findViewById runs once per
        // inflated row rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.area_list_item, null);
            viewHolder = new AreaViewHolder();
            viewHolder.addressText = (TextView) convertView
                    .findViewById(R.id.address_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AreaViewHolder) convertView.getTag();
        }

        AreaInfoData areaInfoData;
        areaInfoData = areas.get(position);
        viewHolder.addressText.setText(areaInfoData.name_zh_cn);

        return convertView;
    }

    private ArrayList<AreaInfoData> areas;
    private Context context;

    static final class AreaViewHolder {
        TextView addressText;
    }
}
