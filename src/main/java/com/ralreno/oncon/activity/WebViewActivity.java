/*
 * Shows a web page in a WebViewUI, with a title bar and a progress bar. The page URL comes from
 * the "url" extra, passed through HttpHelper.local. The title comes from the "title" extra, and
 * the "launch" extra picks the right-side control: text for 14, a scan icon for 19. The back key
 * and the left title button both go through dismissPopup, which steps back through history, skips
 * duplicate entries of the current URL, updates the title and closes the screen when there is no
 * history. File-chooser results for request 1001 go back to the page through uploadCallback.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.ProgressBar;

import com.ralreno.oncon.widget.TitleView;
import com.ralreno.oncon.widget.WebViewUI;
import com.ralreno.yiwen_expert.R;

import unnamed.HttpHelper;
import unnamed.StringUtils2;
import unnamed.WebViewChromeClient;

public class WebViewActivity extends BaseActivity {

    private TitleView titleView;
    private WebViewUI webView;
    public ProgressBar progressBar;

    private String title = "";
    private String url = "";
    /**
     * Set from outside through setUploadCallback. It is used once in onActivityResult and then
     * cleared.
     */
    private ValueCallback<Uri> uploadCallback;
    private int launchType;

    public static TitleView getTitleView(WebViewActivity activity) {
        return activity.titleView;
    }

    public static WebViewUI getWebView(WebViewActivity activity) {
        return activity.webView;
    }

    public static String getTitleText(WebViewActivity activity) {
        return activity.title;
    }

    public static void setUploadCallback(WebViewActivity activity, ValueCallback callback) {
        activity.uploadCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setRightVisible(false);
        webView = (WebViewUI) findViewById(R.id.webview);
        webView.getJsApi().setmTitleView(titleView);
        progressBar = (ProgressBar) findViewById(R.id.pbar);
        webView.setWebChromeClient(new WebViewChromeClient(this));

        // Any exception while reading the extra or loading is caught and ignored, and the screen
        // stays open.
        try {
            url = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : "";
            webView.loadUrl(HttpHelper.local(url));
        } catch (Exception e) {
        }

        try {
            title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "";
            if (getIntent().hasExtra("share_content")) {
                getIntent().getStringExtra("share_content");
            }
            if (getIntent().hasExtra("share_icon")) {
                getIntent().getStringExtra("share_icon");
            }
            titleView.setTitle(title);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt returns 0 when "launch" is absent, so neither branch runs and the right
                // side keeps its default state.
                launchType = bundle.getInt("launch");
                if (launchType == 14) {
                    titleView.setRightText2(getResources().getString(R.string.dialog_registor));
                } else if (launchType == 19) {
                    titleView.setRightIcon(R.drawable.ic_scan);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 文件选择结果回传给网页
        if (requestCode == 1001) {
            if (null == uploadCallback) return;
            // Cancelling the chooser or getting no data gives null. The callback is still invoked
            // so the page gets an answer, then cleared so a later result does not reuse it.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.common_title_TV_left:
                dismissPopup();
                break;
            case R.id.common_title_TV_right:
                // Reloads the home page reported by the JS API, but only if it is set.
                if (!TextUtils.isEmpty(webView.getJsApi().getHomePage())) {
                    webView.loadUrl(webView.getJsApi().getHomePage());
                }
                break;
            case R.id.common_title_TV_left2:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history. Otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            dismissPopup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 网页后退，跳过与当前地址相同的历史记录；无可后退时关闭页面
    private void dismissPopup() {
        if (webView.canGoBack()) {
            WebBackForwardList list = webView.copyBackForwardList();
            // The current index is used as the count of entries behind the current page. After
            // each step it becomes the index of the page returned to.
            int historySize = list.getCurrentIndex();
            if (historySize >= 2) {
                // Skips entries with the current URL. Example: history A, B, C, C at index 3 goes
                // back 2 to B at index 1, and A, C, C, C goes back 3 to A at index 0. At most two
                // duplicates are skipped.
                if (list.getCurrentItem().getUrl()
                        .equals(list.getItemAtIndex(historySize - 1).getUrl())) {
                    if (historySize >= 3 && list.getCurrentItem().getUrl()
                            .equals(list.getItemAtIndex(historySize - 2).getUrl())) {
                        webView.goBackOrForward(-3);
                        historySize = historySize - 3;
                    } else {
                        webView.goBackOrForward(-2);
                        historySize = historySize - 2;
                    }
                } else { // 正常
                    webView.goBack();
                    historySize = historySize - 1;
                }
            } else {
                webView.goBack();
                historySize = historySize - 1;
            }
            webView.bridgeConnected = true;
            // The title is read from the list copied before navigating, at the computed index, so
            // it names the page being returned to.
            if (historySize >= 0) {
                WebHistoryItem item = list.getItemAtIndex(historySize);
                titleView.setTitle(StringUtils2.nullToEmpty(item.getTitle()));
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
