/*
 * Builds a search bar by inflating public_acc_search_bar into this LinearLayout and wiring its
 * edit box, search button, clear button and tip row to listener objects, each given the bar
 * itself. The edit box, cancel button, tip text and tip row are public fields reachable from other
 * classes, and the stored context is exposed through two static accessors that return the same
 * value. A nested handler can replace the edit text with keywords carried in a message.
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
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.SearchBarClearListener;
import unnamed.SearchBarEditorActionListener;
import unnamed.SearchBarFirstClickListener;
import unnamed.SearchBarSecondClickListener;
import unnamed.SearchBarTextWatcher;

/**
 * 公共账号搜索条
 * 
 */
public class PublicAccSearchBar extends LinearLayout {
	private Context context;
	public LinearLayout tipLayout;
	public EditText searchEdit;
	private ImageView searchButton;
	public ImageView cancelButton;
	public TextView tipView;
	
	public static Context getBarContext(PublicAccSearchBar bar) {
		return bar.context;
	}
	
	public static Context contextOf(PublicAccSearchBar bar) {
		return bar.context;
	}

	public PublicAccSearchBar(Context context) {
		super(context);
		new SearchHandler();
		this.context = context;
		initViews();
	}
	
	public PublicAccSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		new SearchHandler();
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public PublicAccSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new SearchHandler();
		this.context = context;
		initViews();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// Inflating with this as the root attaches the layout's views as children, which is what
		// lets the findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.public_acc_search_bar, this);
		searchButton = (ImageView) findViewById(R.id.search_button);
		cancelButton = (ImageView) findViewById(R.id.search_bar_cancel);
		searchEdit = (EditText) findViewById(R.id.search_word);
		tipView = (TextView) findViewById(R.id.search_tip);
		tipLayout = (LinearLayout) findViewById(R.id.search_tip_LL);
		// return to search 
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		searchEdit.addTextChangedListener(new SearchBarTextWatcher(this));
//		addTextChangedListener 给该输入框添加数据改变监听，和后面的setOnEditorActionListener 并不冲突；
		searchEdit.setOnEditorActionListener(new SearchBarEditorActionListener(this));
//		点击搜索键监听
		tipLayout.setOnClickListener(new SearchBarFirstClickListener(this));
//		输入框变化时提示液监听
		searchButton.setOnClickListener(new SearchBarSecondClickListener(this));
		cancelButton.setOnClickListener(new SearchBarClearListener(this));
	}
	
	@SuppressLint("HandlerLeak")
	final class SearchHandler extends Handler {
		private PublicAccSearchBar owner;
		private SearchHandler() {
			super();
			owner = PublicAccSearchBar.this;
		}
		
		/**
		 * For message 1000 the text is cleared and then set to the String in msg.obj, so the
		 * watcher on searchEdit sees both changes; other message codes do nothing.
		 */
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				// Returns early if the views have not been inflated yet.
				if (owner.searchEdit == null) {
					return;
				}
				String inputKeywords = (String) msg.obj;
				owner.searchEdit.setText("");
				owner.searchEdit.setText(inputKeywords);
			}
			
		}
	}
}
