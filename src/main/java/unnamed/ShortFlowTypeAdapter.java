/*
 * List adapter that draws one index row per type entry: the entry's image resource, name and
 * count, plus a notice badge.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.ShortFlowTypeData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Rows of the short-flow index: icon, name, count text and the number of unread notices.
 */
public final class ShortFlowTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShortFlowTypeData> types;

    public ShortFlowTypeAdapter(Context context, ArrayList<ShortFlowTypeData> types) {
        this.context = context;
        this.types = types;
    }

    /**
     * Only replaces the reference; the list shows it on the next redraw.
     */
    public final void setTypes(ArrayList<ShortFlowTypeData> types) {
        this.types = types;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return types == null ? 0 : types.size();
    }

    @Override
    public final Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused; each field is set every time, so old values never carry over.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_shortflow_index_item, null);
        }
        ShortFlowTypeData data = types.get(position);
        ((ImageView) convertView.findViewById(R.id.shortflow_icon)).setImageResource(data.image);
        ((TextView) convertView.findViewById(R.id.shortflow_name)).setText(data.name);
        ((TextView) convertView.findViewById(R.id.shortflow_count)).setText(data.total_count);
        TextView notice = (TextView) convertView.findViewById(R.id.notice_distribution);
        // The badge shows only for a count above 0 and caps its text: 5 shows "5" and 150 shows
        // "99+". Its text is still set while it is hidden.
        notice.setVisibility(data.notice_count > 0 ? View.VISIBLE : View.GONE);
        notice.setText(data.notice_count > 99 ? "99+" : String.valueOf(data.notice_count));
        return convertView;
    }
}
