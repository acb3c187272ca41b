/*
 * Opens ShortFlowTabDetailActivity for the tapped row of the activity's first list, passing that
 * row's sid, handler_phone and serial_no as string extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.activity.connections.ShortFlowCommonRefreshListActivity;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

/**
 * 列表项点击事件，打开详情页
 */
public final class ShortFlowItemClickListener2 implements AdapterView.OnItemClickListener {
    private ShortFlowCommonRefreshListActivity activity;

    public ShortFlowItemClickListener2(ShortFlowCommonRefreshListActivity a) {
        activity = a;
    }

    public final void onItemClick(AdapterView<?> adapter, View view,
                                  int position, long id) {
        // The click position indexes the first list directly, so the list view must show exactly
        // that list with no header rows above it, or the position would point at the wrong entry.
        ShortFlowTabListData obj = 
                ShortFlowCommonRefreshListActivity.getFirstList(activity).get(position);
        // A null entry shows the not_find_expert_group toast instead of opening the detail screen.
        if (obj != null) {
            Intent intent = new Intent(activity,
                    ShortFlowTabDetailActivity.class);
            intent.putExtra("sid",
                    StringUtils2.nullToEmpty(obj.sid));
            intent.putExtra("handler_phone",
                    StringUtils2.nullToEmpty(obj.handler_phone));
            intent.putExtra("serial_no",
                    StringUtils2.nullToEmpty(obj.serial_no));
            // The intent is started from the activity itself, so the detail screen opens on top of
            // the list in the same task.
            activity.startActivity(intent);
        } else {
            activity.showToast(R.string.not_find_expert_group);
        }
    }
}
