/*
 * Shows the account's groups in a list: onCreate binds one adapter to the groups list, then
 * refreshGroups fills that list from MessageSessionManager's group infos and tells the adapter to
 * redraw.
 */
package com.ralreno.oncon.app.im.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.GroupListAdapter2;
import unnamed.MessageSessionManager;

/**
 * 我的群组列表
 */
public class IMGroupListActivity extends BaseActivity {
	private ListView listView;
	private ArrayList<SIXmppGroupInfo> groups = new ArrayList<SIXmppGroupInfo>();
	private GroupListAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_list);
		listView = (ListView) findViewById(R.id.im_group_list_lv);
		adapter = new GroupListAdapter2(this, groups);
		listView.setAdapter(adapter);
		refreshGroups();
	}

	/**
	 * Reloads the groups the account is in.
	 */
	public final void refreshGroups() {
		// The adapter holds this same list object, so it is cleared and refilled in place;
		// assigning a new list to groups would leave the adapter showing the old one.
		groups.clear();
		groups.addAll(MessageSessionManager.getInstance().getGroupInfos());
		adapter.notifyDataSetChanged();
	}
}
