/*
 * Short-flow list: the type and title come from the intent, and the adapter is told "closed" for
 * type 2 and "noClosed" otherwise. refreshList starts ShortFlowListLoadTask on a new thread, given
 * the activity. fetchData makes the request on the calling thread and then either swaps the rows
 * in or toasts a failure on the UI thread.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ralreno.oncon.data.ListAndCountData;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.QuestionApi;
import unnamed.ShortFlowListFinishListener;
import unnamed.ShortFlowListItemClickListener;
import unnamed.ShortFlowListLoadTask;
import unnamed.ShortFlowListRefreshListener;
import unnamed.ShortFlowTabAdapter;

/**
 * One list of short flows: "type" 0 waits on me, 1 was handled by me, 2 is the history. It is
 * loaded on a worker thread each time the screen shows or the title's right button is pressed.
 */
public class ShortFlowListActivity extends BaseActivity {

    public static String cacheKeyPrefix = "shortflowlist";

    private TitleView titleView;
    private ListView listView;
    private ShortFlowTabAdapter adapter;
    /**
     * The adapter's backing list; it is changed only inside the UI-thread runnable in fetchData,
     * because a ListView adapter's data has to change on the UI thread.
     */
    private ArrayList<ShortFlowTabListData> dataList = new ArrayList<ShortFlowTabListData>();
    private int type = 0;

    public static ArrayList<ShortFlowTabListData> getDataList(ShortFlowListActivity activity) {
        return activity.dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortflowlistview);
        // A missing extra means type 0.
        type = getIntent().getIntExtra("type", 0);
        titleView = (TitleView) findViewById(R.id.title);
        if (getIntent().hasExtra("title")) {
            titleView.setTitle(getIntent().getStringExtra("title"));
        }
        titleView.setLeftClickListener(new ShortFlowListFinishListener(this));
        titleView.getRightText().setOnClickListener(new ShortFlowListRefreshListener(this));
        listView = (ListView) findViewById(R.id.short_flow_list);
        adapter = new ShortFlowTabAdapter(this, dataList, type == 2 ? "closed" : "noClosed");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShortFlowListItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from another
        // screen.
        refreshList();
    }

    public final void refreshList() {
        new Thread(new ShortFlowListLoadTask(this)).start();
    }

    /**
     * Runs on the worker thread; the rows are swapped in on the UI thread.
     */
    public final void fetchData() {
        // Only one request is made, with "0" and "20"; its rows replace the current ones rather
        // than being added to them.
        ApiResult result = new QuestionApi(this).getShortFlowList(type, "0", "20");
        if ("0".equals(result.status) && result.getData() != null) {
            // Captured as final so the runnable can use it.
            final ArrayList<ShortFlowTabListData> list = ((ListAndCountData) result.getData()).shortFlowTabListDatas;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The clear, the add and the notify happen in one UI-thread step, so the list
                    // is never drawn half filled.
                    dataList.clear();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Status "0" with null data is also treated as a failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.fail);
                }
            });
        }
    }
}
