/*
 * Opens ShortFlowTabDetailActivity for the tapped row of the activity's second list, passing the
 * same three string extras, sid, handler_phone and serial_no, that the first list's listener
 * sends.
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
 * 第二个列表的列表项点击事件，打开详情页
 */
public final class ShortFlowSecondItemClickListener
        implements AdapterView.OnItemClickListener {
    private ShortFlowCommonRefreshListActivity activity;

    public ShortFlowSecondItemClickListener(
            ShortFlowCommonRefreshListActivity a) {
        activity = a;
    }

    public final void onItemClick(AdapterView<?> adapter, View view,
                                  int position, long id) {
        // The click position indexes the second list directly, so this listener must be set on the
        // list view showing that list, with no header rows above it.
        ShortFlowTabListData obj = 
                ShortFlowCommonRefreshListActivity.getSecondList(activity).get(position);
        // A null entry shows the not_find_expert_group toast, and no screen opens.
        if (obj != null) {
            Intent intent = new Intent(activity,
                    ShortFlowTabDetailActivity.class);
            intent.putExtra("sid",
                    StringUtils2.nullToEmpty(obj.sid));
            intent.putExtra("handler_phone",
                    StringUtils2.nullToEmpty(obj.handler_phone));
            intent.putExtra("serial_no",
                    StringUtils2.nullToEmpty(obj.serial_no));
            activity.startActivity(intent);
        } else {
            activity.showToast(R.string.not_find_expert_group);
        }
    }
}
