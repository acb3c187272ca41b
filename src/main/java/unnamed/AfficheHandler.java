/*
 * Handles announcement results on the thread that owns this handler, filling or clearing the bound
 * activity's announcement list. Code 601 carries the loaded items, and code 605 shows an empty
 * list. Both go through the same path: create the adapter on first use, otherwise refill it. Other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.AfficheActivity;
import com.ralreno.oncon.data.AfficheData;

import java.util.ArrayList;

/**
 * 后台线程消息处理 - 公告更新
 */
public final class AfficheHandler extends Handler {

    private AfficheActivity activity;

    public AfficheHandler(AfficheActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 601:
                // Unchecked cast: obj must be an ArrayList of announcement items, which the load
                // callback sends with code 601. A null or empty list leaves the screen unchanged.
                ArrayList<AfficheData> listData = (ArrayList<AfficheData>) msg.obj;
                if (null != listData && listData.size() > 0) {
                    AfficheActivity.setLastQuery(activity, listData.get(0)
                            .getPublish_date());
                    // The first item's publish date was just stored as the last query. Old items
                    // are deleted with that date and the first item's clean time, but only when
                    // the date is non-empty.
                    if (!StringUtils2.isNullOrEmpty(AfficheActivity.getLastQuery(activity))) {
                        AfficheActivity.deleteAffiche(activity, AfficheActivity.getLastQuery(activity), listData.get(0).getClean_time());
                    }
                    // 更新adapter
                    if (AfficheActivity.getAdapter(activity) == null) {
                        // On the first message the adapter is created and attached to the list
                        // view once. Later messages reuse it and call notifyDataSetChanged so the
                        // view redraws.
                        AfficheActivity.setAdapter(activity, new AfficheAdapter(activity, listData,
                                AfficheActivity.getLastQuery(activity)));
                        AfficheActivity.getListView(activity).setAdapter(
                                AfficheActivity.getAdapter(activity));
                    } else {
                        AfficheActivity.getAdapter(activity).setData(listData, AfficheActivity.getLastQuery(activity));
                        AfficheActivity.getAdapter(activity).notifyDataSetChanged();
                    }

                }
                break;
            case 605:
                // Code 605 clears the shown list by giving the adapter a new empty list, keeping
                // the current last-query value.
                if (AfficheActivity.getAdapter(activity) == null) {
                    AfficheActivity.setAdapter(activity, new AfficheAdapter(activity,
                            new ArrayList<AfficheData>(),
                            AfficheActivity.getLastQuery(activity)));
                    AfficheActivity.getListView(activity).setAdapter(
                            AfficheActivity.getAdapter(activity));
                } else {
                    AfficheActivity.getAdapter(activity).setData(new ArrayList<AfficheData>(),
                            AfficheActivity.getLastQuery(activity));
                    AfficheActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
        }
    }
}
