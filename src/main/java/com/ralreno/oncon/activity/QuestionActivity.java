/*
 * Lists the chat sessions that pass the dealt-with filter and keeps that list in step with
 * MessageSessionManager. onCreate builds the list, the clean-up dialog and the title filter,
 * registers for session changes, starts QuestionPullDownLoader on a thread and fills the list once
 * from the sessions already in memory. Every later reload goes through the handler's message 0 or
 * 3002, so the list is rebuilt and redrawn on the handler's thread, whatever thread reported the
 * change. onDestroy unregisters the listener.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMListView;
import com.ralreno.oncon.data.TitleTopCenterData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChatSession;
import unnamed.ImNotificationManager;
import unnamed.MessageSessionManager;
import unnamed.QuestionContextMenuRunnable;
import unnamed.QuestionDialogDismissListener;
import unnamed.QuestionDismissListener;
import unnamed.QuestionLoadRunnable;
import unnamed.QuestionPullDownLoader;
import unnamed.QuestionRefreshListener;
import unnamed.QuestionRetainMsgClickListener;
import unnamed.QuestionRetryClickListener;
import unnamed.StringUtils2;
import unnamed.ThreadListAdapter;
import unnamed.TopCenterPopWindow;

/**
 * The chat sessions of the questions that have been dealt with: a long press deletes one, a
 * pull reloads them, and the clean-up dialog removes old messages.
 */
public class QuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnCreateContextMenuListener, MessageSessionManager.SessionChangeListener {

	/**
	 * Built in onCreate with clean, setting and cancel buttons, each handled by its own listener;
	 * nothing in this class shows it.
	 */
	public AlertDialog garbageDialog;

	private IMListView listView;
	private ThreadListAdapter adapter;
	/**
	 * These two are the very objects handed to the adapter. reloadDealed clears and refills them
	 * but never replaces them: threadIds keeps the display order and threadMap keeps the sessions
	 * by id.
	 */
	private ArrayList<String> threadIds = new ArrayList<String>();
	private HashMap<String, ChatSession> threadMap = new HashMap<String, ChatSession>();
	private TopCenterPopWindow titleFilter;
	/** Age of the messages that clearCache removes: "1" over seven days, "3" over ninety, else all. */
	private String clearType = "";
	private int menuGroupId = 0;
	private Handler handler = new QuestionHandler();

	public static IMListView getListView(QuestionActivity activity) {
		return activity.listView;
	}

	public static ThreadListAdapter getAdapter(QuestionActivity activity) {
		return activity.adapter;
	}

	public static ArrayList getThreadIds(QuestionActivity activity) {
		return activity.threadIds;
	}

	public static HashMap getThreadMap(QuestionActivity activity) {
		return activity.threadMap;
	}

	public static Handler getHandler(QuestionActivity activity) {
		return activity.handler;
	}

	public static TopCenterPopWindow getTitleFilter(QuestionActivity activity) {
		return activity.titleFilter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_pager_closed_tab);
		listView = (IMListView) findViewById(R.id.im_thread_list_closed);
		listView.setOnItemClickListener(this);
		listView.setOnCreateContextMenuListener(this);
		listView.setRefreshListener(new QuestionRefreshListener(this));
		adapter = new ThreadListAdapter(this, threadIds, threadMap);
		listView.setAdapter(adapter);

		garbageDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.retain_msg)
				.setMessage(R.string.garbage_much)
				.setPositiveButton(R.string.clean, new QuestionRetryClickListener(this))
				.setNeutralButton(R.string.setting, new QuestionRetainMsgClickListener(this))
				.setNegativeButton(R.string.cancel, new QuestionDialogDismissListener(this))
				.create();

		ArrayList<TitleTopCenterData> titles = new ArrayList<TitleTopCenterData>();
		TitleTopCenterData all = new TitleTopCenterData();
		all.setName(getResources().getString(R.string.imlist_all));
		titles.add(all);
		titleFilter = new TopCenterPopWindow(this);
		titleFilter.addTitles(titles);
		titleFilter.setOnItemClickListener(new QuestionDismissListener(this));

		// Registered before the first fill, so any change from then on also posts a reload.
		MessageSessionManager.getInstance().addChangeListener(this);
		new Thread(new QuestionPullDownLoader(this)).start();
		reloadDealed(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked first, so getInstance is called here only when a manager already exists.
		if (MessageSessionManager.isInstanceCreated()) {
			MessageSessionManager.getInstance().removeChangeListener(this);
		}
	}

	/** Keeps the sessions that have an order other than "-999" and a draft other than "3", "4", "5", "-1". */
	public static void reloadDealed(QuestionActivity activity) {
		activity.threadIds.clear();
		activity.threadMap.clear();
		// Walks the ids in the manager's order, which becomes the list order. An id with no
		// session, an empty order or a null draft drops the session. Example: order "2" with draft
		// "1" is kept, while the same session with draft "4" is dropped.
		ArrayList<String> ids = MessageSessionManager.getInstance().getSessionOrder();
		Map<String, ChatSession> sessions = MessageSessionManager.getInstance().getSessions();
		for (String id : ids) {
			ChatSession session = sessions.get(id);
			if (session == null || TextUtils.isEmpty(session.getOrder()) || "-999".equals(session.getOrder())) {
				continue;
			}
			String draft = session.getDraft();
			if (draft != null && !"3".equals(draft) && !"5".equals(draft) && !"4".equals(draft) && !"-1".equals(draft)) {
				activity.threadIds.add(id);
				activity.threadMap.put(session.getId(), session);
			}
		}
	}

	/** Removes the messages older than clearType allows and all unread counts. */
	public final void clearCache() {
		// CacheClearTask sets clearType from its argument. Before any task has run it is "", which
		// takes the remove-everything branch.
		if ("1".equals(clearType)) {
			MessageSessionManager.getInstance().deleteMessagesBefore(StringUtils2.getSevenDaysAgo());
		} else if ("3".equals(clearType)) {
			MessageSessionManager.getInstance().deleteMessagesBefore(StringUtils2.getNinetyDaysAgo());
		} else {
			MessageSessionManager.getInstance().clearAll();
		}
		ImNotificationManager.getInstance().clearAll();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's pull-down header takes position 0.
		if (position < 1 || position > threadIds.size()) {
			return;
		}
		Intent intent = new Intent(this, IMGroupMessageListActivity.class);
		// Example: position 1 opens threadIds index 0, the first session in the list.
		intent.putExtra("data", threadIds.get(position - 1));
		startActivity(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// A single delete entry with item id 0, which is the id onContextItemSelected checks for.
		menu.add(menuGroupId++, 0, 0, getString(R.string.delete));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			// The deletion runs on a new thread and is given the selected item.
			new Thread(new QuestionContextMenuRunnable(this, item)).start();
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public final void onSessionChanged(String threadId) {
		// This may be called off the main thread; sending message 0 moves the reload onto the
		// handler's thread.
		handler.sendEmptyMessage(0);
	}

	/** Runs the clean-up off the UI thread, then reloads the list. */
	public final class CacheClearTask extends AsyncTask<String, String, String> {
		/**
		 * Holds the enclosing activity so the static getter can return it to code that has only
		 * the task.
		 */
		private QuestionActivity activity = QuestionActivity.this;

		public static QuestionActivity getActivity(CacheClearTask task) {
			return task.activity;
		}

		@Override
		protected final String doInBackground(String... params) {
			// params[0] must be given. It becomes clearType for this clean-up and stays set for
			// later calls.
			activity.clearType = params[0];
			// Run inline, so the work stays on this background thread; the runnable is given the
			// task, which can reach the activity through getActivity.
			new QuestionLoadRunnable(this).run();
			return activity.clearType;
		}

		@Override
		protected final void onPostExecute(String result) {
			// Ends the progress display and then reloads the list through message 0 on the
			// handler's thread.
			activity.dismissProgress();
			handler.sendEmptyMessage(0);
		}
	}

	/** 0 and 3002 (a sync ended) reload the sessions; 3001 (a sync began) needs nothing. */
	private final class QuestionHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 || msg.what == 3002) {
				reloadDealed(QuestionActivity.this);
				// The adapter is told only after the refill, because reloadDealed changes its list
				// and map in place.
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}
}
