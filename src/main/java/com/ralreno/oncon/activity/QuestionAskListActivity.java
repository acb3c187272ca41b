/*
 * Pages through one category of questions fetched through QuestionApi. onRefresh, called from
 * onResume and by the list, loads page 1; onLoadMore loads pageNo. load checks the network, then
 * asks on a new thread and posts the answer to ListHandler with the page number in arg1. The
 * handler resets both states, replaces or appends the rows, advances pageNo and decides whether
 * pulling up stays on.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.data.QuestionListAndCountData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.NetworkHelper;
import unnamed.QuestionApi;
import unnamed.QuestionThreadAdapter;
import unnamed.StringUtils2;

/**
 * The questions of one category of the question index ("questionType" 0 to 4: to assign, to
 * take, to deal with, to close, closed), 20 a page; a row opens the question's detail.
 */
public class QuestionAskListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Stops a second pull-down while one request is running. It is set in onRefresh and reset by
	 * the handler, or by load when there is no network.
	 */
	public enum QuestionListRefreshState {
		IDLE, LOADING
	}

	public enum QuestionListLoadState {
		IDLE, LOADING
	}

	/** Prefix of the question list cache keys. */
	public static String cacheKeyPrefix = "questionasklist";

	/**
	 * Rows asked for per page; a page with fewer rows than this counts as the last one.
	 */
	private static final int PAGE_SIZE = 20;
	private static final String[] TITLES = { "待分配", "待接单", "待处理", "待结案", "已结案" };

	private int questionType;
	/** Next page to load. */
	private int pageNo = 1;
	private QuestionListRefreshState refreshState = QuestionListRefreshState.IDLE;
	private QuestionListLoadState loadState = QuestionListLoadState.IDLE;
	private PullToRefreshListView listView;
	private TextView emptyText;
	private QuestionThreadAdapter adapter;
	private ArrayList<ImlistQuestionTabListData> questions = new ArrayList<ImlistQuestionTabListData>();
	private Handler handler = new ListHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_ask_list);
		questionType = getIntent().getIntExtra("questionType", 0);
		TitleView titleView = (TitleView) findViewById(R.id.question_ask_list_title);
		// The extra is used unchecked, so a questionType outside 0 to 4 makes this index throw.
		titleView.setTitle(TITLES[questionType]);
		titleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyText = (TextView) findViewById(R.id.question_ask_list_empty);
		listView = (PullToRefreshListView) findViewById(R.id.question_ask_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		adapter = new QuestionThreadAdapter(this, questions, "");
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads page 1, so changes made on the detail screen show up.
		onRefresh();
	}

	@Override
	public final void onRefresh() {
		// A pull while a load is running only stops the spinner; the running request finishes on
		// its own.
		if (refreshState == QuestionListRefreshState.LOADING) {
			listView.onRefreshComplete();
			return;
		}
		refreshState = QuestionListRefreshState.LOADING;
		load(1);
	}

	@Override
	public final void onLoadMore() {
		if (loadState == QuestionListLoadState.LOADING) {
			listView.onRefreshComplete();
			return;
		}
		loadState = QuestionListLoadState.LOADING;
		load(pageNo);
	}

	/**
	 * Types 2 and 3 ask by page number and size, type 4 by start offset and row count, types 0 and
	 * 1 by first and last record index.
	 */
	static String[] pageArgs(int questionType, int page) {
		// Example for page 2: types 2 and 3 send "2" and "20", type 4 sends "20" and "20", and
		// types 0 and 1 send "21" and "40".
		if (questionType == 2 || questionType == 3) {
			return new String[] { String.valueOf(page), String.valueOf(PAGE_SIZE) };
		} else if (questionType == 4) {
			return new String[] { String.valueOf((page - 1) * PAGE_SIZE), String.valueOf(PAGE_SIZE) };
		}
		return new String[] { String.valueOf((page - 1) * PAGE_SIZE + 1), String.valueOf(page * PAGE_SIZE) };
	}

	private void load(final int page) {
		// Without a network both states are reset here, because no message will reach the handler.
		if (!NetworkHelper.isNetworkAvailable(getApplicationContext())) {
			showToast(R.string.question_tab_fail);
			refreshState = QuestionListRefreshState.IDLE;
			loadState = QuestionListLoadState.IDLE;
			listView.onRefreshComplete();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] args = pageArgs(questionType, page);
				ApiResult result = new QuestionApi(QuestionAskListActivity.this).queryQuestionList(questionType, args[0], args[1]);
				// The message is what 1 for status "0" and 2 otherwise. arg1 carries the page, so
				// the handler knows whether to replace the rows or append to them.
				Message msg = handler.obtainMessage("0".equals(result.status) ? 1 : 2, page, 0, result);
				handler.sendMessage(msg);
			}
		}).start();
	}

	private final class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			ApiResult result = (ApiResult) msg.obj;
			// Both states are reset on any answer, so a refresh answer also frees a waiting
			// load-more, and the other way round.
			refreshState = QuestionListRefreshState.IDLE;
			loadState = QuestionListLoadState.IDLE;
			listView.onRefreshComplete();
			if (msg.what == 1) {
				ArrayList<ImlistQuestionTabListData> page = ((QuestionListAndCountData) result.getData()).questionsTabListDatas;
				// Page 1 replaces the rows and any later page is appended. Example: once page 1 is
				// shown, pageNo becomes 2 and the next pull-up asks for page 2.
				if (msg.arg1 == 1) {
					questions.clear();
				}
				questions.addAll(page);
				pageNo = msg.arg1 + 1;
				// A short page is the last one: only pulling down stays on.
				listView.setMode(page.size() < PAGE_SIZE ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
				adapter.setData(questions);
				adapter.notifyDataSetChanged();
				emptyText.setText(questions.isEmpty() ? getString(R.string.no_question) : "");
			} else if (StringUtils2.isNullOrEmpty(result.desc)) {
				showToast(R.string.fail);
			} else {
				showToastText(result.desc);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImlistQuestionTabListData info = questions.get(position);
		Intent detail = new Intent(this, ImlistQuestionTabDetailActivity.class);
		// Null fields go as empty strings, so the detail screen always gets every extra.
		detail.putExtra("question_id", StringUtils2.nullToEmpty(info.question_id));
		detail.putExtra("group_id", StringUtils2.nullToEmpty(info.group_id));
		detail.putExtra("title_string", StringUtils2.nullToEmpty(info.asker));
		detail.putExtra("status", StringUtils2.nullToEmpty(info.question_status));
		detail.putExtra("handler", StringUtils2.nullToEmpty(info.handler));
		detail.putExtra("handler_phone", StringUtils2.nullToEmpty(info.handler_phone));
		detail.putExtra("serial_no", StringUtils2.nullToEmpty(info.serial_no));
		startActivity(detail);
	}
}
