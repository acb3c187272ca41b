/*
 * Lists who read a group message. onCreate reads onconid and msgId from the intent, loads the
 * message from IMDataDB, shows the readers already stored in its read_ids and asks OnconIMCore for
 * the current list. Any message posted to the handler reloads the message from the database and
 * redraws, so whatever stores the server's answer must write it to the database before posting. If
 * the message is not found, the list stays empty and no request is sent.
 */
package com.ralreno.oncon.app.im.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ReadMessageRefreshListener;

/**
 * 群消息的已读成员: 向服务器查询后列出读过该消息的成员
 */
public class IMMessageReadListActivity extends BaseActivity {
	private String onconid;
	private String msgId;
	private ArrayList<String> readers = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * adapter; getHandler hands it to code outside the class.
	 */
	private Handler handler = new ReadListHandler();

	public static Handler getHandler(IMMessageReadListActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ralreno.yiwen_expert.R.layout.im_message_read_list);
		onconid = getIntent().getStringExtra("onconid");
		msgId = getIntent().getStringExtra("msgId");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, readers);
		((ListView) findViewById(com.ralreno.yiwen_expert.R.id.im_read_list_lv)).setAdapter(adapter);
		SIXmppMessage message = IMDataDB.getInstance().queryMessageOfThreadById(onconid, msgId);
		if (message != null) {
			showReaders(message);
			OnconIMCore.getInstance().getMessageReadids(onconid, message, new ReadMessageRefreshListener(this));
		}
	}

	/**
	 * read_ids holds the server's answer, with the readers under "readlist".
	 */
	private void showReaders(SIXmppMessage message) {
		// Cleared first so repeated calls replace the list instead of appending; a null or
		// malformed read_ids or a missing readlist ends in the catch and leaves the list empty.
		readers.clear();
		try {
			JSONArray list = new JSONObject(message.read_ids).getJSONArray("readlist");
			for (int i = 0; i < list.length(); i++) {
				readers.add(list.getString(i));
			}
		} catch (Exception e) {
			// no answer yet
		}
		adapter.notifyDataSetChanged();
	}

	final class ReadListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The message's what and arguments are ignored; every message causes a fresh query by
			// the same two ids.
			SIXmppMessage message = IMDataDB.getInstance().queryMessageOfThreadById(onconid, msgId);
			if (message != null) {
				showReaders(message);
			}
		}
	}
}
