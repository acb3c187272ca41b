/*
 * Main-thread handler that turns list-loading results into screen updates for the list activity,
 * ending any pull-to-refresh animation first and then acting on the message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.GetHongBaoListActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.data.HongBaoData;

import java.util.ArrayList;

public final class HongBaoListHandler extends Handler {
    private GetHongBaoListActivity activity;

    public HongBaoListHandler(GetHongBaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        GetHongBaoListActivity.getListView(activity).onRefreshComplete();
        switch (message.what) {
        // Code 1 is a successful load: the summary is refreshed and the list in obj is shown with
        // the load type from arg1, where 0 is treated as 1.
        case 1:
            GetHongBaoListActivity.refreshSummary(activity);
            int lt = message.arg1;
            ArrayList<HongBaoData> list = (ArrayList) message.obj;
            activity.showHongBaoList(list, lt != 0 ? lt : 1);
            break;
        // Code 2 shows an empty list using the same arg1 rule.
        case 2:
            int lt1 = message.arg1;
            ArrayList<HongBaoData> empty = new ArrayList();
            activity.showHongBaoList(empty, lt1 != 0 ? lt1 : 1);
            // falls through: the error toast is shown as well
        case 4:
            activity.showToastText("哎呀，服务器被挤爆了，稍后再试");
            break;
        // Code 3 goes back to page 1 with load type 1, allows pulling at both ends and reloads.
        case 3:
            activity.loadType = 1;
            activity.pageIndex = 1;
            GetHongBaoListActivity.getListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
            activity.loadData(activity.loadType);
            break;
        default:
            break;
        }
    }
}
