/*
 * Rereads the cache for expertType into expertList on every resume. The adapter holds that same
 * list, so clearing, refilling and notifying updates the rows. ResultHandler, which the helper
 * classes reach through getResultHandler, merges groups sent by the server. requestExperts submits
 * the join through MusicTaskQueue with an ExpertGroupCacheCallback for the group.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.ImlistFindExpertTabCacheListData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ExpertGroupCacheCallback;
import unnamed.ExpertGroupItemClickListener;
import unnamed.FindExpertListActionListener;
import unnamed.FindExpertListAdapter;
import unnamed.FindExpertListCloseListener;
import unnamed.MusicTaskQueue;
import unnamed.StringUtils2;

/**
 * The cached find-expert groups of one type ("expertType": 0 open, 1 to evaluate, 2 chats with
 * the creator); a row opens the group chat, joining the group first when needed.
 */
public class FindExpertListActivity extends BaseActivity {

	private int expertType;
	/**
	 * The same list instance for the activity's whole life; the adapter is built on it, so it is
	 * only changed in place.
	 */
	private ArrayList<ImlistFindExpertTabListData> expertList = new ArrayList<ImlistFindExpertTabListData>();
	private FindExpertListAdapter adapter;
	private View emptyView;
	/**
	 * Created when the activity is constructed, so its messages are handled on the UI thread.
	 */
	private Handler resultHandler = new ResultHandler();

	public static Handler getResultHandler(FindExpertListActivity activity) {
		return activity.resultHandler;
	}

	public static ArrayList<ImlistFindExpertTabListData> getExpertList(FindExpertListActivity activity) {
		return activity.expertList;
	}

	public static int getExpertType(FindExpertListActivity activity) {
		return activity.expertType;
	}

	/** Sends the request that adds user to the group; the result marks the cached group as joined. */
	public static void requestExperts(FindExpertListActivity activity, String user, String groupId, String apps) {
		try {
			new MusicTaskQueue(activity, new ExpertGroupCacheCallback(activity, groupId))
					.submitThreeWithFlag(user, groupId, apps, false);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findexpert_group_list);
		// Defaults to 0, the open groups, when the extra is missing.
		expertType = getIntent().getIntExtra("expertType", 0);
		TitleView titleView = (TitleView) findViewById(R.id.findexpert_group_title);
		// Every type other than 1, including 2, gets the open-groups title.
		titleView.setTitle(expertType == 1 ? "待评价" : "进行中");
		titleView.setLeftClickListener(new FindExpertListCloseListener(this));
		titleView.getRightText().setOnClickListener(new FindExpertListActionListener(this));
		emptyView = findViewById(R.id.findexpert_group_empty);
		ListView listView = (ListView) findViewById(R.id.findexpert_group_list);
		adapter = new FindExpertListAdapter(this, expertList, expertType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExpertGroupItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	/** Reloads the groups of this type from the cache. */
	public final void refreshList() {
		ImlistFindExpertTabCacheListData cache = (ImlistFindExpertTabCacheListData) StringUtils2.readObject(
				IMListFindExpertTabActivity.cacheKeyPrefix + "_" + expertType, MyApplication.getInstance());
		// Cleared even when there is no cache, so the empty view shows.
		expertList.clear();
		if (cache != null) {
			expertList.addAll(cache.getConnectionsList());
		}
		showList();
	}

	private void showList() {
		emptyView.setVisibility(expertList.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/** Message 7 puts one group sent by the server at the top of the list, replacing its old row. */
	private final class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 7 && msg.obj != null) {
				ImlistFindExpertTabListData group = (ImlistFindExpertTabListData) msg.obj;
				// Walks backwards so a removal doesn't skip the next row, and drops every row with
				// the same group_id; rows with a null id never match.
				for (int i = expertList.size() - 1; i >= 0; i--) {
					if (expertList.get(i).group_id != null && expertList.get(i).group_id.equals(group.group_id)) {
						expertList.remove(i);
					}
				}
				// Changes only the in-memory list; the next refreshList replaces it with the cache
				// contents.
				expertList.add(0, group);
				showList();
			}
		}
	}
}
