/*
 * Shows the strings passed in the short_flow_list extra through a ShortFlowAdapter, and closes
 * when the left title text is tapped.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ShortFlowAdapter;

/**
 * 功能：短流程列表
 */
public class RespShortFlowActivity extends BaseActivity {
	private ListView flowList;

	private ArrayList<String> flowItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_respshortflow);
		flowList = (ListView) findViewById(R.id.short_flow_list);
		flowItems = (ArrayList<String>) this.getIntent().getSerializableExtra("short_flow_list");
		// A missing or empty list leaves the ListView without an adapter, so it shows nothing.
		if (flowItems!=null && flowItems.size()>0) {
			ShortFlowAdapter adapter = new ShortFlowAdapter(this, flowItems);
			flowList.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.common_title_TV_left:
				finish();
				break;
		}
	}

}
