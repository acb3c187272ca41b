/*
 * Shows a list of announcements in a ListView, and lets the screen load or clear them through
 * MusicTaskQueue requests. onCreate asks for num "1" and size "10", and AfficheLoadCallback or
 * AfficheDeleteCallback gets the result. The static accessors let other classes reach the list
 * view, adapter, lastQuery and handler of a given instance. The right title button deletes using
 * lastQuery and then posts message 605 to the handler. With no lastQuery it shows a failure toast
 * instead.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.ralreno.yiwen_expert.R;

import unnamed.AfficheAdapter;
import unnamed.AfficheDeleteCallback;
import unnamed.AfficheHandler;
import unnamed.AfficheLoadCallback;
import unnamed.MusicTaskQueue;
import unnamed.StringUtils2;

/**
 *
 * 公告
 *
 */
public class AfficheActivity extends BaseActivity{

	private ListView listView;

	private AfficheAdapter adapter;

	/**
	 * Starts empty, so the clear button shows the failure toast until something sets it through
	 * setLastQuery.
	 */
	private String lastQuery = "";

	/**
	 * Built during field initialization with this activity. getHandler returns it, and onClick
	 * sends message 605 to it.
	 */
	private Handler handler5 = new AfficheHandler(this);

	public static ListView getListView(AfficheActivity activity) {
		return activity.listView;
	}

	public static void setAdapter(AfficheActivity activity, AfficheAdapter adapter) {
		activity.adapter = adapter;
	}

	public static AfficheAdapter getAdapter(AfficheActivity activity) {
		return activity.adapter;
	}

	public static String getLastQuery(AfficheActivity activity) {
		return activity.lastQuery;
	}

	public static void setLastQuery(AfficheActivity activity, String lastQuery) {
		activity.lastQuery = lastQuery;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_affiche);

		listView = (ListView) findViewById(R.id.affiche_listview);
		// The list view is looked up first, so it is already set when the load request goes out.
		requestAffiche("1", "10");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void requestAffiche(String num, String size) {
		try {

			// Each request builds a fresh queue bound to this activity and a load callback.
			// Exceptions from building or submitting are caught here and not passed on.
			MusicTaskQueue queue = new MusicTaskQueue(AfficheActivity.this, new AfficheLoadCallback(AfficheActivity.this));
			queue.submitMovePair(num, size);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public static void deleteAffiche(AfficheActivity activity, String objectid, String operator) {
		activity.requestDelete(objectid, operator);
	}

	private void requestDelete(String objectid, String operator) {
		try {
			MusicTaskQueue queue = new MusicTaskQueue(this, new AfficheDeleteCallback(this));
			queue.submitAppendPair(objectid, operator);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public static Handler getHandler(AfficheActivity activity) {
		return activity.handler5;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.common_title_TV_right:
			if(!StringUtils2.isNullOrEmpty(lastQuery)){
				// lastQuery is passed as both the object id and the operator.
				requestDelete(lastQuery, lastQuery);
				Message message = new Message();
				message.what = 605;
				// Sent as soon as submitAppendPair returns, without waiting for any delete result.
				handler5.sendMessage(message);
			} else {
				showToastText("清除失败！");
			}
			
			break;
		default:
			break;
		}
	}
	
}
