/*
 * Takes each row from the parent's getView and colours it blue when its dempGroupId equals
 * selectedId and black otherwise. selectedId is a package field set by callers, and while it is
 * null no row is marked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreno.oncon.data.TitleTopCenterData;

import java.util.List;

/**
 * The expert groups as a grid; the group with selectedId is shown in blue.
 */
final class TopCenterGridAdapter extends TopCenterAdapter {
    String selectedId;

    TopCenterGridAdapter(Context context, List<TitleTopCenterData> titles) {
        super(context, titles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Calling equals on selectedId means a row with a null dempGroupId never matches and never
        // throws.
        boolean selected = selectedId != null && selectedId.equals(titles.get(position).dempGroupId);
        view.setTextColor(selected ? Color.BLUE : Color.BLACK);
        return view;
    }
}
