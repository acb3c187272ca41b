/*
 * Search field for a title bar. It inflates R.layout.widget_title_search_bar, sets the search IME
 * action, and attaches text, editor-action and click listeners that each receive this bar and
 * reach it through its public fields. A MallListAction stored in listener connects the bar to a
 * MallListActivity. A nested Handler replaces the text when it is sent message 1000 carrying a
 * String.
 */
package com.ralreno.oncon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralreno.oncon.app.mall.MallListActivity;
import com.ralreno.yiwen_expert.R;

import unnamed.TitleSearchCancelClickListener;
import unnamed.TitleSearchEditorActionListener;
import unnamed.TitleSearchSubmitClickListener;
import unnamed.TitleSearchTextWatcher;

public class TitleSearchBar extends LinearLayout {
	

	private ImageView searchButton;
	public ImageView cancelButton;
	public EditText searchWord;
	/**
	 * Assigned from outside, and the constructors leave it null.
	 */
	public MallListAction listener;

	public TitleSearchBar(Context context) {
		super(context);
		new SearchTextHandler();
		initView();
	}

	public TitleSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		new SearchTextHandler();
		initView();
	}

	@SuppressLint("NewApi")
	public TitleSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		new SearchTextHandler();
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_title_search_bar, this);
		searchButton = (ImageView) findViewById(R.id.search_button);
		cancelButton = (ImageView) findViewById(R.id.search_bar_cancel);
		searchWord = (EditText) findViewById(R.id.search_word);
		searchWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchWord
				.addTextChangedListener(new TitleSearchTextWatcher(this));
		searchWord.setOnEditorActionListener(new TitleSearchEditorActionListener(
				this));

		searchButton.setOnClickListener(new TitleSearchSubmitClickListener(this));
		cancelButton.setOnClickListener(new TitleSearchCancelClickListener(this));
	}
	
	@SuppressLint("HandlerLeak")
	final class SearchTextHandler extends Handler {
		private TitleSearchBar searchBar;
		
		private SearchTextHandler() {
			this.searchBar = TitleSearchBar.this;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				if (searchBar.searchWord != null) {
					String text = (String) msg.obj;
					// Clearing first gives any TextWatcher two edits, to "" and then to text, even
					// when the text is unchanged.
					searchBar.searchWord.setText("");
					searchBar.searchWord.setText(text);
				}
				break;
			}
		};	
	};
	
	/**
	 * Each method forwards to a static MallListActivity method, passing the stored activity.
	 */
	public static class MallListAction {
		public final MallListActivity activity;

		public MallListAction(MallListActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Reaches the search field through the activity's titleBar and shows records for an empty
		 * query only when that field has focus. clearSearchText does the same without the focus
		 * check.
		 */
		public void clearIfFocused() {
			if (activity.titleBar.searchBar.searchWord.hasFocus()) {
				MallListActivity.showRecords(activity, "");
			}
		}
		
		public void clearSearchText() {
			MallListActivity.showRecords(activity, "");
		}
		
		public void submitSearch() {
			MallListActivity.submitSearch(activity);
		}
	};
	

}
