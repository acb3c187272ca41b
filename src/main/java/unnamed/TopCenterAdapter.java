/*
 * Backs a drop-down with one TextView per TitleTopCenterData entry, built in code rather than
 * inflated. getView reuses a recycled TextView when it gets one, then pads, centres and colours it
 * and labels it through nameOf. TopCenterGridAdapter builds on the same views and only recolours
 * them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.TitleTopCenterData;

import java.util.List;

/**
 * The rows of the title's drop-down: one expert group name each.
 */
class TopCenterAdapter extends BaseAdapter {
    final Context context;
    final List<TitleTopCenterData> titles;

    TopCenterAdapter(Context context, List<TitleTopCenterData> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static String nameOf(TitleTopCenterData data) {
        // getName takes priority, and dempGroupName is used only when getName returns null, so an
        // empty name is shown as empty.
        return data.getName() != null ? data.getName() : data.dempGroupName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Ten density-independent pixels: with a density of 2.0 this gives 20 pixels of padding on
        // each side.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setText(nameOf(titles.get(position)));
        return view;
    }
}
