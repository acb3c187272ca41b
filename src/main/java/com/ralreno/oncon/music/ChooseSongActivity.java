/*
 * Lets the user search for songs and pick one, loading the results page by page as the list is
 * scrolled. Typing, the clear button, row taps and the title's back button are handled by separate
 * listener classes. Those classes, the handler and the background tasks reach this activity's
 * private state through the static accessors that take the activity as a parameter. Searches run
 * on threads started with SongSearchTask, and further pages on threads started with SongSendTask.
 * A confirmed result from a screen started here is passed back to this activity's own caller.
 */
package com.ralreno.oncon.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ChooseSongHandler;
import unnamed.ChooseSongListener;
import unnamed.ChooseSongTitleListener;
import unnamed.ClearClickListener;
import unnamed.HttpHelper;
import unnamed.MusicApiClient;
import unnamed.NetworkHelper;
import unnamed.SearchTextWatcher3;
import unnamed.SongItem;
import unnamed.SongItemClickListener;
import unnamed.SongListAdapter;
import unnamed.SongSearchTask;
import unnamed.SongSendTask;

public class ChooseSongActivity extends BaseActivity implements
		OnScrollListener {

	private TitleView title;
	private EditText et;
	private ImageView delete;
	private ListView lv;

	/**
	 * Page number sent with the next page request; it starts at 1 and changes only through
	 * setPageIndex, while pageSize stays 20.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;

	private HttpHelper.FailureCallback listener = new ChooseSongListener(this);

	private MusicApiClient songLoader;

	private NetworkHelper networkUtil;

	private Thread searchSongThread;

	private View loadingV;
	private LayoutInflater loadingInf;
	private ProgressBar loadingPb;
	private TextView loadingTv;

	/**
	 * One past the position of the last visible row (firstVisibleItem + visibleItemCount),
	 * refreshed on every onScroll; footer rows count as rows.
	 */
	private int last_index;

	/**
	 * Set only through setHasNext; while false, reaching the bottom of the list fetches nothing.
	 */
	private boolean hasNext = false;

	/**
	 * songList is the list the bottom-of-list check measures; each of the two lists can be
	 * replaced wholesale through its setter.
	 */
	private ArrayList<SongItem> songList = new ArrayList<SongItem>();
	private ArrayList<SongItem> searchList = new ArrayList<SongItem>();
	private SongListAdapter songAdapter;
	private Handler handler = new ChooseSongHandler(this);

	/**
	 * Each static accessor below takes the activity explicitly and reads or writes one private
	 * field for the helper classes.
	 */
	public static EditText getEditText(ChooseSongActivity self) {
		return self.et;
	}

	public static ListView getListView(ChooseSongActivity self) {
		return self.lv;
	}

	public static void setPageIndex(ChooseSongActivity self, int pageIndex) {
		self.pageIndex = pageIndex;
	}

	public static int getPageIndex(ChooseSongActivity self) {
		return self.pageIndex;
	}

	public static int getPageSize(ChooseSongActivity self) {
		return self.pageSize;
	}

	public static MusicApiClient getSongLoader(ChooseSongActivity self) {
		return self.songLoader;
	}

	public static NetworkHelper getNetworkUtil(ChooseSongActivity self) {
		return self.networkUtil;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		songLoader = new MusicApiClient(this, listener);
		networkUtil = new NetworkHelper(this);
		setContentView(R.layout.activity_music_choose);
		title = (TitleView) findViewById(R.id.music_choose_title);
		et = (EditText) findViewById(R.id.music_choose_et);
		delete = (ImageView) findViewById(R.id.music_choose_delete);
		lv = (ListView) findViewById(R.id.music_choose_lv);
		title.setLeftClickListener(new ChooseSongTitleListener(this));
		et.addTextChangedListener(new SearchTextWatcher3(this));
		delete.setOnClickListener(new ClearClickListener(this));
		lv.setOnItemClickListener(new SongItemClickListener(this));
		lv.setOnScrollListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 9999901 is acted on: its data becomes this activity's
		// result and the activity closes. Any other result or code is ignored and the user stays
		// here.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 9999901:
				setResult(Activity.RESULT_OK, data);
				finish();
				break;

			default:
				break;
			}
			break;
		}
	}

	// 中断正在进行的搜索后重新开始搜索
	public static void startSearchSongThread(ChooseSongActivity self,
			String keyword, String type) {
		// A running search is interrupted and its pending requests are cancelled before the new
		// one starts, so an older keyword's search is not left running alongside the newest. With
		// no earlier thread, or one that has already finished, the new search just starts.
		if (self.searchSongThread != null && self.searchSongThread.isAlive()) {
			self.searchSongThread.interrupt();
			self.songLoader.cancelAll();
		}
		self.searchSongThread = new Thread(new SongSearchTask(self, keyword,
				type));
		self.searchSongThread.start();
	}

	public static void setHasNext(ChooseSongActivity self, boolean hasNext) {
		self.hasNext = hasNext;
	}

	public static ArrayList getSongList(ChooseSongActivity self) {
		return self.songList;
	}

	public static void setSongList(ChooseSongActivity self, ArrayList songList) {
		self.songList = songList;
	}

	public static void setSearchList(ChooseSongActivity self,
			ArrayList searchList) {
		self.searchList = searchList;
	}

	public static ArrayList getSearchList(ChooseSongActivity self) {
		return self.searchList;
	}

	public static void setSongAdapter(ChooseSongActivity self,
			SongListAdapter songAdapter) {
		self.songAdapter = songAdapter;
	}

	public static SongListAdapter getSongAdapter(ChooseSongActivity self) {
		return self.songAdapter;
	}

	public static Handler getHandler(ChooseSongActivity self) {
		return self.handler;
	}

	/**
	 * Each call inflates a fresh footer and overwrites loadingV, so hideFooter removes only the
	 * view added by the latest call.
	 */
	public final void showFooter(ListView lv) {
		loadingInf = LayoutInflater.from(MyApplication.getInstance());
		loadingV = loadingInf.inflate(R.layout.loading_music, null);

		loadingPb = (ProgressBar) loadingV.findViewById(R.id.loading_pb);
		loadingPb.setVisibility(View.VISIBLE);

		loadingTv = (TextView) loadingV.findViewById(R.id.loading_tv);
		loadingTv.setVisibility(View.VISIBLE);
		loadingTv.setText("正在加载……");

		lv.addFooterView(loadingV);
	}

	public final void hideFooter(ListView lv) {
		lv.removeFooterView(loadingV);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page is requested only when scrolling stops, the last visible row is one past
		// the end of songList, and hasNext is true. Example: 20 songs plus a footer row make 21
		// rows; with firstVisibleItem 12 and 9 rows visible, last_index is 21, which equals 20 +
		// 1, so the request runs.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& last_index == songList.size() + 1 && hasNext) {
			// The task takes the page number and page size as strings, for example "1" and "20".
			String pageNo = pageIndex + "";
			String ps = pageSize + "";
			new Thread(new SongSendTask(this, pageNo, ps)).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.last_index = firstVisibleItem + visibleItemCount;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both lists are emptied when the screen is destroyed; lists that are null or already
		// empty are skipped.
		if (songList != null && songList.size() > 0) {
			songList.clear();
		}
		if (searchList != null && searchList.size() > 0) {
			searchList.clear();
		}
	}
}
