/*
 * Shows a two-row index whose counts come from updateTypeCounts. FindExpertIndexRunnable runs it
 * on a worker thread on every resume and pull-to-refresh. The adapter is not built here; the
 * helper classes set it through setAdapter and reach the list, context and types through the
 * static accessors. Load-more only posts message 1002 to FindExpertIndexHandler.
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
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.FindExpertTypeData;
import com.ralreno.oncon.data.ImlistFindExpertTabCacheListData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ExpertTypeAdapter;
import unnamed.FindExpertIndexHandler;
import unnamed.FindExpertIndexRunnable;
import unnamed.ImNotificationManager;
import unnamed.StringUtils2;

/**
 * Index of the find-expert group lists (open, to evaluate) with their counts and unread
 * messages, taken from the group caches; a row opens FindExpertListActivity for its type.
 */
public class FindExpertIndexActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView listView;
	private ExpertTypeAdapter adapter;
	private ArrayList<FindExpertTypeData> typeList;
	private Context context;
	/**
	 * The handler gets this activity and reaches its state through the static accessors.
	 */
	private Handler handler = new FindExpertIndexHandler(this);

	public static PullToRefreshListView getListView(FindExpertIndexActivity activity) {
		return activity.listView;
	}

	public static ExpertTypeAdapter getAdapter(FindExpertIndexActivity activity) {
		return activity.adapter;
	}

	public static void setAdapter(FindExpertIndexActivity activity, ExpertTypeAdapter adapter) {
		activity.adapter = adapter;
	}

	public static Context getIndexContext(FindExpertIndexActivity activity) {
		return activity.context;
	}

	public static ArrayList<FindExpertTypeData> getTypeList(FindExpertIndexActivity activity) {
		return activity.typeList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_question_index);
		// Kept for the helper classes, which read it through getIndexContext.
		context = this;
		// Each type value matches the cache key suffix that FindExpertListActivity builds from its
		// expertType.
		typeList = new ArrayList<FindExpertTypeData>();
		// The row position is the type passed on to the list: 0 open groups, 1 groups to evaluate.
		FindExpertTypeData open = new FindExpertTypeData();
		open.name = "进行中";
		open.type = "0";
		// This placeholder count text stays until the first worker run replaces it.
		open.total_count = "当前有-单";
		open.image = R.drawable.wait_deal1;
		typeList.add(open);
		FindExpertTypeData evaluation = new FindExpertTypeData();
		evaluation.name = "待评价";
		evaluation.type = "1";
		evaluation.total_count = "当前有-单";
		evaluation.image = R.drawable.wait_finish1;
		typeList.add(evaluation);

		listView = (PullToRefreshListView) findViewById(R.id.zj_question_type_listview);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the counts catch up after returning from a group list.
		new Thread(new FindExpertIndexRunnable(this)).start();
	}

	/**
	 * Runs on a worker thread: counts the cached groups of each type and their unread messages,
	 * then hands the update to the handler as message 1001.
	 */
	public static void updateTypeCounts(FindExpertIndexActivity activity) {
		ImNotificationManager nm = ImNotificationManager.getInstance();
		// Writes total_count and notice_count in place on the shared typeList objects; the UI
		// learns of the change only through message 1001.
		for (FindExpertTypeData typeData : activity.typeList) {
			// The key is the prefix, "_" and the type, such as the prefix followed by "_0", which
			// is the same key FindExpertListActivity reads for that type.
			ImlistFindExpertTabCacheListData cache = (ImlistFindExpertTabCacheListData) StringUtils2.readObject(
					IMListFindExpertTabActivity.cacheKeyPrefix + "_" + typeData.type, MyApplication.getInstance());
			int total = 0;
			int unread = 0;
			// A missing cache counts as 0 groups and 0 unread messages.
			if (cache != null) {
				for (ImlistFindExpertTabListData group : cache.getConnectionsList()) {
					total++;
					unread += nm.getUnreadCount(group.group_id);
				}
			}
			typeData.total_count = "当前有" + total + "单";
			typeData.notice_count = unread;
		}
		activity.handler.sendEmptyMessage(1001);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, FindExpertListActivity.class);
		// Passes the row position as an int; the list screen builds the cache key from it.
		intent.putExtra("expertType", position);
		startActivity(intent);
	}

	@Override
	public final void onRefresh() {
		new Thread(new FindExpertIndexRunnable(this)).start();
	}

	@Override
	public final void onLoadMore() {
		// Nothing is fetched; only message 1002 is sent to the handler.
		handler.sendEmptyMessage(1002);
	}
}
