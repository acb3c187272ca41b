/*
 * List adapter that fills each row of a short-flow list from one data item. Missing text fields
 * show as empty strings rather than null, and the status code is turned into a word by the helper
 * below.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Rows of a short-flow list: title (or creator and serial number), flow name, status and time.
 * The tag tells the not-closed list ("noClosed") from the closed one ("closed").
 */
public final class ShortFlowTabAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShortFlowTabListData> tabs;
    private String tag;

    public ShortFlowTabAdapter(Context context, ArrayList<ShortFlowTabListData> tabs, String tag) {
        this.context = context;
        this.tabs = tabs;
        this.tag = tag;
    }

    /**
     * Only replaces the reference; rows follow on the next redraw.
     */
    public final void setTabs(ArrayList<ShortFlowTabListData> tabs) {
        this.tabs = tabs;
    }

    @Override
    public final int getCount() {
        // A null list shows as empty.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public final Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_shortflow_tab_item, null);
        }
        ShortFlowTabListData data = tabs.get(position);
        String title = data.title;
        // A blank title falls back to creator and serial: creator "A" and serial "7" give "A[7]",
        // and if both are null the row shows "[]".
        if (StringUtils2.isNullOrEmpty(title)) {
            title = StringUtils2.nullToEmpty(data.creator_name) + "[" + StringUtils2.nullToEmpty(data.serial_no) + "]";
        }
        ((TextView) convertView.findViewById(R.id.shortflow_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.shortflow_name_tv)).setText(StringUtils2.nullToEmpty(data.sp_name));
        ((TextView) convertView.findViewById(R.id.shortflow_state_tv)).setText(state(data));
        ((TextView) convertView.findViewById(R.id.shortflow_time)).setText(StringUtils2.nullToEmpty(data.create_time));
        return convertView;
    }

    /** The word that the flow's detail screen gives for its status (ShortFlowTabDetailActivity, message 0). */
    private static String state(ShortFlowTabListData data) {
        // A null status maps to empty and falls to the default, as does any code other than 0 to
        // 5.
        switch (StringUtils2.nullToEmpty(data.sp_status)) {
            case "0":
                return "待处理";
            case "1":
                return "处理中";
            case "2":
                return "申请办结";
            case "3":
                return "已结案";
            case "4":
                return "已撤单";
            case "5":
                // Status 5 depends on the handler: with no handler name it shows the first text,
                // and with one it shows the same in-progress text as status 1.
                return StringUtils2.isNullOrEmpty(data.handler_name) ? "退单待撤单" : "处理中";
            default:
                return "";
        }
    }
}
