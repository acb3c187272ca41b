/*
 * Short-flow index: four fixed rows are built in onCreate, and ShortFlowIndexRefreshTask starts on
 * a new thread on every resume and pull-to-refresh. loadCounts fills in the to-do and done rows
 * from the server and posts 1001 or 1002 to the ShortFlowIndexHandler. Tapping row 0 opens
 * ShortFlowActivity, and the other rows open ShortFlowListActivity with their list type. The
 * static accessors expose the list view, adapter, context and rows to the handler and task classes
 * that hold this activity.
 */
package com.ralreno.oncon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.data.ListAndCountData;
import com.ralreno.oncon.data.ShortFlowTypeData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.QuestionApi;
import unnamed.ShortFlowIndexHandler;
import unnamed.ShortFlowIndexRefreshTask;
import unnamed.ShortFlowTypeAdapter;

/**
 * Index of the short flows: start a new flow, the flows waiting on me, the ones I handled and the
 * history, with counts reloaded on resume and on pull.
 */
public class ShortFlowIndexActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private ShortFlowTypeAdapter adapter;
    private ArrayList<ShortFlowTypeData> typeList;
    private Context context;
    /**
     * loadCounts posts 1001 on full success or 1002 otherwise to this handler.
     */
    private Handler handler = new ShortFlowIndexHandler(this);

    public static PullToRefreshListView getListView(ShortFlowIndexActivity activity) {
        return activity.listView;
    }

    public static ShortFlowTypeAdapter getAdapter(ShortFlowIndexActivity activity) {
        return activity.adapter;
    }

    public static void setAdapter(ShortFlowIndexActivity activity, ShortFlowTypeAdapter adapter) {
        activity.adapter = adapter;
    }

    public static Context getContext(ShortFlowIndexActivity activity) {
        return activity.context;
    }

    public static ArrayList<ShortFlowTypeData> getTypeList(ShortFlowIndexActivity activity) {
        return activity.typeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortflow_index);
        context = this;
        typeList = new ArrayList<ShortFlowTypeData>();
        // The row position is the list "type" handed to ShortFlowListActivity, less one; row 0
        // starts a new flow.
        addType("0", R.string.sf_type_new, R.drawable.wait_distribution1);
        // Only rows 1 and 2 receive counts from loadCounts; row 3 keeps its blank total_count.
        addType("1", R.string.sf_type_todo, R.drawable.wait_deal1);
        addType("2", R.string.sf_type_done, R.drawable.wait_finish1);
        addType("3", R.string.sf_type_history, R.drawable.question_finish1);
        listView = (PullToRefreshListView) findViewById(R.id.short_flow_view);
        listView.setOnRefreshListener(this);
        adapter = new ShortFlowTypeAdapter(context, typeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void addType(String type, int nameRes, int image) {
        ShortFlowTypeData data = new ShortFlowTypeData();
        data.type = type;
        data.name = getString(nameRes);
        data.image = image;
        // Blank until the counts load, so the rows show no number at first.
        data.total_count = "";
        typeList.add(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new ShortFlowIndexRefreshTask(this)).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortFlowTypeData data = (ShortFlowTypeData) parent.getItemAtPosition(position);
        if ("0".equals(data.type)) {
            startActivity(new Intent(this, ShortFlowActivity.class));
        } else {
            Intent intent = new Intent(this, ShortFlowListActivity.class);
            // For example, the history row "3" opens list type 2, which ShortFlowListActivity
            // shows with its "closed" adapter.
            intent.putExtra("type", Integer.parseInt(data.type) - 1);
            intent.putExtra("title", data.name);
            startActivity(intent);
        }
    }

    /**
     * Runs on a worker thread: counts the flows waiting on me and the ones I handled.
     */
    public static void loadCounts(ShortFlowIndexActivity activity) {
        boolean ok = true;
        // i is the list type requested, and i + 1 is the row that takes the result: i = 0 fills
        // row 1 and i = 1 fills row 2.
        for (int i = 0; i < 2; i++) {
            ApiResult result = new QuestionApi(activity).getShortFlowList(i, "0", "20");
            if ("0".equals(result.status) && result.getData() != null) {
                ListAndCountData data = (ListAndCountData) result.getData();
                ShortFlowTypeData type = activity.typeList.get(i + 1);
                // The count text is the number of items in the returned list, while notice_count
                // takes the response's count field.
                type.total_count = activity.getString(R.string.sf_count, data.shortFlowTabListDatas.size());
                type.notice_count = data.count;
            } else {
                // One failed request marks the whole refresh as failed, though the other row is
                // still updated.
                ok = false;
            }
        }
        // Both rows are changed on this worker thread before the message is sent.
        activity.handler.sendEmptyMessage(ok ? 1001 : 1002);
    }

    @Override
    public final void onRefresh() {
        new Thread(new ShortFlowIndexRefreshTask(this)).start();
    }

    @Override
    public final void onLoadMore() {
        // Pulling for more loads nothing; the refresh indicator is simply ended.
        listView.onRefreshComplete();
    }
}
