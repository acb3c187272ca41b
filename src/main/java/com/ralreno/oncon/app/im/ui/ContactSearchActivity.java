/*
 * Lets the user search contacts by keyword and open whichever result they tap. onCreate builds the
 * views and wires the search bar to this activity. startSearch trims the typed keyword, shows the
 * list and binds the shared results list to a single adapter. It then hands the keyword to a
 * ContactSearchTask on a one-thread executor. onItemClick picks the detail screen from the runtime
 * type of the tapped result, and resetSearch clears the text and hides the list again.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.ContactDetailActivity;
import com.ralreno.oncon.activity.FriendDetailActivity;
import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PublicAccountData;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ContactSearchListener;
import unnamed.ContactSearchTask;
import unnamed.AccountSyncManager;
import unnamed.DataChangeListener;
import unnamed.RecentContactManager;
import unnamed.SearchResultAdapter;
import unnamed.StringUtils2;

public class ContactSearchActivity  extends BaseActivity implements AdapterView.OnItemClickListener, DataChangeListener {
	private SearchBar searchBar;
	public MemberHelper memberHelper;
	private ListView listView = null;
	private SearchResultAdapter adapter;
	/**
	 * Holds mixed result objects (MemberData, FriendData, SIXmppGroupInfo, PublicAccountData) that
	 * onItemClick tells apart with instanceof; startSearch creates it on the first search and
	 * reuses it afterwards.
	 */
	private ArrayList results;
	private boolean searching = false;
	/**
	 * A single-thread executor runs the submitted search tasks one at a time, in the order they
	 * were submitted, off the UI thread.
	 */
	private ExecutorService executor;
	private RecentContactManager memberLauncher;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		memberLauncher = new RecentContactManager(this);
		memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
		executor = Executors.newSingleThreadExecutor();
		setContentView(R.layout.activity_contact_search);
		listView = (ListView) findViewById(R.id.im_thread_list_DLL);
		listView.setOnItemClickListener(this);
		searchBar = (SearchBar) findViewById(R.id.search_bar);
		// Both the text listener and the search action get this activity, so the search bar can
		// reach the static helpers below through it.
		searchBar.listener = new ContactSearchListener(this);
		searchBar.contactAction = new SearchBar.ContactSearchAction(this);
		searchBar.requestSearchFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent it;
		switch (v.getId()) {// 按钮点击处理
		case R.id.top_search_right_txt:
		case R.id.im_empty_view:
			// The soft keyboard is hidden before finish so the input method does not stay open
			// over the previous screen.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchBar.searchWord.getWindowToken(), 0);
			finish();
			break;
		case R.id.common_title_TV_left:// 结束当前Activity，返回上一Activity
			finish();
			break;
		case R.id.im_thread_list_Button_sethead:
			it = new Intent(this, MngSelfInfoActivity.class);
			startActivity(it);
			return;
		case R.id.common_title_TV_right:// 通讯消息
			it = new Intent(this, ContactMsgCenterActivity.class);
			it.putExtra("launch", 2);
			startActivity(it);
			return;
		default:
			break;
		}
	}

	@Override
	public final void onDataChanged() {
		File file = AccountSyncManager.getHeadFile(AccountData.getInstance().getUsername(), ".png");
		if (file.exists()) {
			RelativeLayout rl = null;
			if (rl != null) {
				rl.setVisibility(View.GONE);
			}
		} else {
			RelativeLayout rl = null;
			if (rl != null) {
				rl.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes straight into results, the same list the adapter was built around, so
		// the tapped row and the object match.
		Object obj = results.get(position);
		if (obj instanceof MemberData) {
			// Passes the member's enter code and empid to the RecentContactManager before the
			// detail screen opens.
			memberLauncher.recordCurrent(((MemberData) obj).getEnter_code(), ((MemberData) obj).getEmpid());
			Intent it = new Intent(this, ContactDetailActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("memberToDetail", ((MemberData) obj));
			it.putExtras(b);
			startActivity(it);
		}else if (obj instanceof FriendData) {
			Intent it = new Intent(this, FriendDetailActivity.class);
			Bundle b = new Bundle();
			b.putString("mobile", ((FriendData) obj).getMobile());
			b.putString("name", ((FriendData) obj).getContactName());
			it.putExtras(b);
			startActivity(it);
		}else if(obj instanceof SIXmppGroupInfo){
			// Group chats and public accounts both travel under the "data" extra: the group id for
			// a group, the account id for a public account.
			Intent it = new Intent(this, IMGroupMessageListActivity.class);
			it.putExtra("data", ((SIXmppGroupInfo) obj).getGroupid());
			startActivity(it);
		}else if(obj instanceof PublicAccountData){
			Intent it = new Intent(this, IMMessageListActivity.class);
			it.putExtra("data", ((PublicAccountData) obj).id);
			it.putExtra("key_contactinfo_name", ((PublicAccountData) obj).name);
			startActivity(it);
		}
	}

	public static SearchResultAdapter getAdapter(ContactSearchActivity activity) {
		return activity.adapter;
	}

	public static void setSearching(ContactSearchActivity activity, boolean searching) {
		activity.searching = true;
	}

	public static boolean isSearching(ContactSearchActivity activity) {
		return activity.searching;
	}

	public static ArrayList getResults(ContactSearchActivity searchManager) {
		return searchManager.results;
	}

	public static void startSearch(ContactSearchActivity swCS) {

		// All whitespace is removed first, so a keyword of only spaces becomes empty and takes the
		// toast branch.
		final String keyword = StringUtils2.removeWhitespace(swCS.searchBar.searchWord.getText().toString());
		if (!StringUtils2.isNullOrEmpty(keyword)) {
			swCS.listView.setVisibility(ListView.VISIBLE);

			// The list is cleared in place rather than replaced, because the adapter is built only
			// once around this same instance.
			if (swCS.results == null) {
				swCS.results = new ArrayList();
			} else {
				swCS.results.clear();
			}
			if (swCS.adapter == null) {
				swCS.adapter = new SearchResultAdapter(swCS, swCS.results);
			}
			// The adapter is set again on every search because resetSearch detaches it with
			// setAdapter(null).
			swCS.listView.setAdapter(swCS.adapter);

			// The search itself runs in ContactSearchTask with the trimmed keyword; this method
			// returns as soon as the task is queued.
			swCS.executor.submit(new ContactSearchTask(swCS, keyword));
		} else {
			swCS.showToast(R.string.no_search_word);
		}

	}

	/**
	 * Undoes what startSearch shows: clears the flag and the typed text and detaches the adapter;
	 * the results list keeps its items until the next search clears it.
	 */
	public static void resetSearch(ContactSearchActivity cs) {
		cs.searching = false;
		cs.searchBar.searchWord.setText("");
		cs.listView.setAdapter(null);
		cs.listView.setVisibility(ListView.GONE);
	}

}
