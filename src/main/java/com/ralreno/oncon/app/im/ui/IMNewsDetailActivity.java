/*
 * Shows a web page for a news item, loading the URL passed in the launching intent and taking the
 * screen title from the intent or, if that is empty, from the page itself. The nested ChromeClient
 * drives the progress bar and can swap the web view out of topLayout for a full-screen custom
 * view, then swap it back. The back key and the left title button both use the customView field
 * that ChromeClient sets. They first close a custom view, then step back in web history, and only
 * then finish the activity.
 */
package com.ralreno.oncon.app.im.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.oncon.widget.WebViewUI;
import com.ralreno.yiwen_expert.R;

import unnamed.HttpHelper;
import unnamed.NewsDetailHandler;

public class IMNewsDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "com.ralreno.yiwen_expert";
	private TitleView titleView;
	private WebViewUI webView;
	ProgressBar progressBar;
	public  RelativeLayout errorView;
	private View customView = null;
	private WebChromeClient.CustomViewCallback customViewCallback = null;
	private LinearLayout topLayout;
	private String newsUrl;
	private String newsTitle;
	private ChromeClient chromeClient;

	/**
	 * Static accessor through which the inner ChromeClient reaches the web view when it removes it
	 * from topLayout and adds it back.
	 */
	public static WebViewUI getWebView(IMNewsDetailActivity activity) {
		return activity.webView;
	}

	/**
	 * Handler bound to this activity instance; its message handling is whatever NewsDetailHandler
	 * defines.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new NewsDetailHandler(IMNewsDetailActivity.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.im_news_detail);

		titleView = (TitleView) findViewById(R.id.title);
		webView = (WebViewUI) findViewById(R.id.webview);
		progressBar = (ProgressBar)findViewById(R.id.pbar); 
		errorView = (RelativeLayout)findViewById(R.id.errorConnection);
		topLayout = (LinearLayout)findViewById(R.id.topLayout);
		// Kept in a field because onClick and onKeyDown call its onHideCustomView directly.
		chromeClient = new ChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.resetHelper = new WebViewUI.ViewResetHelper(this);
		try {
			// A missing extra gives an empty string rather than null. Any exception here is
			// swallowed, so the title block below still runs.
			newsUrl = getIntent().hasExtra("key_news_url") ? getIntent()
					.getStringExtra("key_news_url") : "";
					webView.loadUrl(HttpHelper.local(newsUrl));
		} catch (Exception e) {
		}
		try {
			// An empty title here lets onReceivedTitle later use the page's own title instead.
			newsTitle = getIntent().hasExtra("key_news_title") ? getIntent()
					.getStringExtra("key_news_title") : "";
					titleView.setTitle(newsTitle);
		} catch (Exception e) {
		}

		if (getIntent().hasExtra("msgId")) {
			getIntent().getStringExtra("msgId");
		}
		if (getIntent().hasExtra("brief")) {
			getIntent().getStringExtra("brief");
		}
		if (getIntent().hasExtra("pub_account")) {
			getIntent().getStringExtra("pub_account");
		}
		if (getIntent().hasExtra("author")) {
			getIntent().getStringExtra("author");
		}
		if (getIntent().hasExtra("image_url")) {
			getIntent().getStringExtra("image_url");
		}

		getIntent().getBooleanExtra("isSend", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		webView.saveState(outState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The left button closes a custom view first, else goes back in web history, else closes
		// the screen; left2 always closes the screen.
		switch (v.getId()) {
		case R.id.common_title_TV_left: {
			if (customView != null) {
				chromeClient.onHideCustomView();
			} else {
				if (customView == null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
			break;
		}
		case R.id.common_title_TV_left2: {
			finish();
			break;
		}

		default:
			break;
		}

	}

	@SuppressLint("NewApi") 
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@SuppressLint("NewApi") 
	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled, so the base class never sees it; all other keys fall
		// through to super.
		boolean ret = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (customView != null) {
				chromeClient.onHideCustomView();
			} else {
				if (customView == null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}

			// 标识按键已处理
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;

	}

	/**
	 * Shares the activity's progress bar, title view, topLayout and the
	 * customView/customViewCallback pair.
	 */
	public final class ChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
			// The bar shows while loading and hides at completion; for example, 40 shows it at 40
			// percent and 100 hides it.
			if(newProgress < 100){
				progressBar.setVisibility(View.VISIBLE);
			}
			if(newProgress == 100){
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onConsoleMessage(String message, int lineNumber,
				String sourceID) {
			Log.e(TAG, "message:" + message + ";lineNumber:" + lineNumber
					+ ";sourceID:" + sourceID);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The page title is used only when the intent gave no title or an empty one.
			if (TextUtils.isEmpty(newsTitle)) {
				titleView.setTitle(title);
			}
		}

		@Override
		public void onHideCustomView() {
			// The null check makes repeated hides harmless. The web view is re-added to topLayout
			// before WebView is told that the custom view is gone.
			if (customView != null) {
				topLayout.removeView(customView);
				customView = null;
				topLayout.addView(getWebView(IMNewsDetailActivity.this));
				customViewCallback.onCustomViewHidden();
			}

		}

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// Only one custom view at a time: a second request is dismissed at once through its
			// own callback. Otherwise the callback is stored for onHideCustomView to call later.
			if (customView != null) {
				callback.onCustomViewHidden();
			} else {
				topLayout.removeView(getWebView(IMNewsDetailActivity.this));
				topLayout.addView(view);
				customView = view;
				customViewCallback = callback;
			}

		}

	}
}
