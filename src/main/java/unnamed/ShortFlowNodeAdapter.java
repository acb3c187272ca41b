/*
 * List adapter over a list of tree nodes; the screen decides which nodes are in the list, and this
 * adapter draws each one. A search flag chooses whether rows use the normal tree fields or the
 * search fields, so one node can carry two levels and two expand states.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.ShortFlowNodeListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Rows of the short-flow tree: directories (type 1), flows (type 9) and the "others" row
 * (type 11), indented by their level. In search mode the search level and expand state are shown.
 */
public final class ShortFlowNodeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShortFlowNodeListData> nodes;
    private boolean search = false;

    public ShortFlowNodeAdapter(Context context, ArrayList<ShortFlowNodeListData> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    /**
     * Only swaps the list reference; rows change when the list view next asks for views.
     */
    public final void setNodes(ArrayList<ShortFlowNodeListData> nodes) {
        this.nodes = nodes;
    }

    public final void setData(ArrayList<ShortFlowNodeListData> nodes) {
        this.nodes = nodes;
    }

    public final void enableSearch(boolean search) {
        this.search = search;
    }

    @Override
    public final int getCount() {
        // A null list shows as empty.
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public final Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every field is set below, so nothing from the old row stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_shortflow_item, null);
        }
        ShortFlowNodeListData node = nodes.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.shortflow_name);
        TextView mark = (TextView) convertView.findViewById(R.id.shortflow_icon);
        int level = search ? node.rel_s_Level : node.relLevel;
        boolean expanded = search ? node.isSearchExpand : node.isExpand;
        // The indent is 30 px per level: level 2 gives 60 px of left padding.
        convertView.setPadding(level * 30, 0, 0, 0);
        name.setText(node.node_name);
        // Flow nodes (type 9) are leaves and get a dot; every other type shows + when collapsed
        // and - when expanded.
        if (ShortFlowNodeListData.node_type9.equals(node.node_type)) {
            mark.setText("·");
        } else {
            mark.setText(expanded ? "-" : "+");
        }
        // In search results a matched row (searchLevel 3) is shown in the highlight colour.
        name.setTextColor(context.getResources().getColor(search && node.searchLevel == 3
                ? R.color.y_string_select_green : R.color.black));
        return convertView;
    }
}
