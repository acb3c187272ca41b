/*
 * Shows a list of strings, one per row, as the title of mng_short_flow_list_item. getView inflates
 * a row once and keeps its TextView in ShortFlowViewHolder through the view tag, so a recycled row
 * only gets new text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class ShortFlowAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;

    public ShortFlowAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list reports zero rows, so the list never calls getView while items is null.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShortFlowViewHolder holder;

        // The row is inflated without a parent, and the holder is attached as the tag so later
        // recycled calls skip the lookup.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.mng_short_flow_list_item, null);

            holder = new ShortFlowViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        }else{
            holder = (ShortFlowViewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position));

        return convertView;
    }

    static final class ShortFlowViewHolder {
        TextView title;
    }
}
