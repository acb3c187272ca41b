/*
 * Updates the expert type index list from handler messages. Code 1001 builds the type adapter from
 * the activity's type list on first use, or hands the list to the existing adapter and redraws.
 * Code 1002 only ends the refresh, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.FindExpertIndexActivity;

public final class FindExpertIndexHandler extends Handler {

    private FindExpertIndexActivity activity;

    public FindExpertIndexHandler(FindExpertIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // The pull-to-refresh indicator is stopped for both codes, and for 1001 this
                // happens before the list data changes.
                FindExpertIndexActivity.getListView(activity).onRefreshComplete();
                if (FindExpertIndexActivity.getAdapter(activity) == null) {
                    FindExpertIndexActivity.setAdapter(activity, new ExpertTypeAdapter(FindExpertIndexActivity.getIndexContext(activity),
                            FindExpertIndexActivity.getTypeList(activity)));
                    FindExpertIndexActivity.getListView(activity).setAdapter(
                            FindExpertIndexActivity.getAdapter(activity));
                } else {
                    FindExpertIndexActivity.getAdapter(activity).setExperts(
                            FindExpertIndexActivity.getTypeList(activity));
                    FindExpertIndexActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
            case 1002:
                FindExpertIndexActivity.getListView(activity).onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
