/*
 * Group search results: onCreate shows a progress dialog and starts GroupSearchRunnable on a new
 * thread. The runnable is given the activity, so it can reach the keyword, the group list and the
 * handler through the static accessors. SearchHandler then closes the progress and either
 * refreshes the list (what 0) or shows a no-data toast. Tapping a row opens JoinGroupActivity with
 * that group's name and id.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.GroupListAdapter;
import unnamed.GroupSearchRunnable;

/**
 * 群组搜索结果: 按关键字每次取10个群组, 点击一个群组申请加入
 */
public class SearchGroupResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private String keyword;
	private ArrayList<SIXmppGroupInfo> groups = new ArrayList<SIXmppGroupInfo>();
	private GroupListAdapter adapter;
	/**
	 * Created along with the activity, so it is bound to the UI thread's looper and handleMessage
	 * runs there.
	 */
	private Handler handler = new SearchHandler();

	public static String getKeyword(SearchGroupResultActivity activity) {
		return activity.keyword;
	}

	/**
	 * The offset for the next fetch is the number of groups already loaded, for example 10 after a
	 * first page of ten.
	 */
	public static int getStartIndex(SearchGroupResultActivity activity) {
		return activity.groups.size();
	}

	public static ArrayList<SIXmppGroupInfo> getGroups(SearchGroupResultActivity activity) {
		return activity.groups;
	}

	public static Handler getHandler(SearchGroupResultActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_search_group_result);
		keyword = getIntent().getStringExtra("keyword");
		ListView listView = (ListView) findViewById(R.id.im_search_group_lv);
		adapter = new GroupListAdapter(this, groups);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		showProgress(R.string.loading, false);
		new Thread(new GroupSearchRunnable(this)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes straight into groups, the list behind the adapter.
		SIXmppGroupInfo info = groups.get(position);
		Intent intent = new Intent(this, JoinGroupActivity.class);
		intent.putExtra("groupName", info.getName());
		intent.putExtra("groupID", info.getGroupid());
		startActivity(intent);
	}

	final class SearchHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			// The progress is dismissed for any message; every value other than 0 shows no_data.
			if (msg.what == 0) {
				adapter.notifyDataSetChanged();
			} else {
				showToast(R.string.no_data);
			}
		}
	}
}
