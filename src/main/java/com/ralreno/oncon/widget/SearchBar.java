/*
 * Composite search field. It inflates R.layout.search_bar into this LinearLayout and wires the
 * EditText and the two image buttons to listener objects, each of which receives this bar. The
 * field, cancel button, callback and contact action are public fields so those listeners can reach
 * them. Clearing empties the text, hides the soft keyboard and then notifies the SearchCallback if
 * one is set. A nested Handler replaces the text when it is sent message 1000 carrying a String.
 */
package com.ralreno.oncon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralreno.oncon.app.im.ui.ContactSearchActivity;
import com.ralreno.yiwen_expert.R;

import unnamed.SearchCancelClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchSubmitClickListener;
import unnamed.SearchTextWatcher4;

public class SearchBar extends LinearLayout {

	private ImageView searchButton;
	public ImageView cancelButton;
	public EditText searchWord;
	/**
	 * Optional, and clearSearch checks it for null before notifying, so a bar without a callback
	 * still clears.
	 */
	public SearchCallback listener;
	public ContactSearchAction contactAction;

	public SearchBar(Context context) {
		super(context);
		new SearchHandler();
		initView();
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		new SearchHandler();
		initView();
	}

	@SuppressLint("NewApi")
	public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		new SearchHandler();
		initView();
	}

	/**
	 * Inflating with this as the root attaches the layout's children directly to the bar, which is
	 * why findViewById finds them. The search IME action makes the keyboard show a search key,
	 * which the editor action listener then handles.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_bar, this);
		searchButton = (ImageView) findViewById(R.id.search_button);
		cancelButton = (ImageView) findViewById(R.id.search_bar_cancel);
		searchWord = (EditText) findViewById(R.id.search_word);
		findViewById(R.id.search_word_tv);
		searchWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchWord
				.addTextChangedListener(new SearchTextWatcher4(this));
		searchWord.setOnEditorActionListener(new SearchEditorActionListener(
				this));

		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
		cancelButton.setOnClickListener(new SearchCancelClickListener(this));
	}

	/**
	 * 清空输入
	 */
	public final void clearSearch() {
		searchWord.setText("");
		// The field's window token is used, so the keyboard is hidden for the window this bar sits
		// in. The text is cleared before onSearchCleared runs, so the callback sees an empty
		// field.
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchWord.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
		if (listener != null) {
			listener.onSearchCleared();
		}
	}
	
	public final void requestSearchFocus() {
		searchWord.requestFocus();
	}
	
	public final void setSearchHint(String hint) {
		searchWord.setHint(hint);
	}
	
	@SuppressLint("HandlerLeak")
	final class SearchHandler extends Handler {
		private SearchBar searchBar;
		
		private SearchHandler() {
			this.searchBar = SearchBar.this;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				if (searchBar.searchWord != null) {
					String text = (String) msg.obj;
					// Emptying the field first means any TextWatcher on it sees two edits, first
					// to "" and then to text, even when text equals the current content.
					searchBar.searchWord.setText("");
					searchBar.searchWord.setText(text);
				}
				break;
			}
		};	
	};
	
	public static interface SearchCallback {
		void onSearch();
		void onSearchCleared();
	}
	
	/**
	 * Links the bar to a ContactSearchActivity, and exitSearch passes the stored activity to that
	 * class's static startSearch.
	 */
	public static class ContactSearchAction {
		public final ContactSearchActivity activity;

		public ContactSearchAction(ContactSearchActivity activity) {
			this.activity = activity;
		}
		
		public void exitSearch() {
			ContactSearchActivity.startSearch(activity);
		}
	};
	

}
