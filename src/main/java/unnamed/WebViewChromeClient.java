/*
 * Connects a WebView's page events to WebViewActivity. Load progress drives the activity's
 * progress bar, page titles go to its title view with the activity's own title text as fallback,
 * and console messages are logged. File-chooser requests open a system content picker whose reply
 * returns with request code 1001. The two shorter openFileChooser overloads pass nulls into the
 * three-argument one.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralreno.oncon.activity.WebViewActivity;

/**
 * WebViewActivity的ChromeClient
 */
public final class WebViewChromeClient extends WebChromeClient {
    /**
     * WebView的Activity
     */
    final WebViewActivity activity;
    
    /**
     * @param activity WebView的Activity
     */
    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        // While the view is on the web view's baseUrl, the bar stays hidden at any progress. On
        // other pages it shows below 100 and hides at exactly 100.
        if (!TextUtils.isEmpty(view.getUrl())
                && view.getUrl().equals(WebViewActivity.getWebView(activity).baseUrl)) {
            
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (newProgress < 100) {
                activity.progressBar.setVisibility(View.VISIBLE); // 开始加载网页时显示进度条
            }
            if (newProgress == 100) {
                activity.progressBar.setVisibility(View.GONE); // 加载完网页进度条消失
            }
        }
    }
    
    @Override
    public final void onConsoleMessage(final String message, final int lineNumber,
            final String sourceID) {
        Log.e("com.example.webapp", "message:" + message + ";lineNumber:" + lineNumber
                + ";sourceID:" + sourceID);
    }
    
    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        super.onReceivedTitle(view, title);
        // A null or empty page title falls back to getTitleText, so the title bar keeps the
        // activity's own text.
        if (TextUtils.isEmpty(title)) {
            WebViewActivity.getTitleView(activity).setTitle(WebViewActivity.getTitleText(activity));
        } else {
            WebViewActivity.getTitleView(activity).setTitle(title);
        }
    }
    
    @SuppressWarnings("all")
    public final void openFileChooser(final ValueCallback<Uri> uploadMsg,
            final String acceptType, final String capture) {
        // The callback is stored in the activity before the picker starts, so the result for
        // request 1001 can be handed back to it.
        WebViewActivity.setUploadCallback(activity, uploadMsg);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        activity.startActivityForResult(
                Intent.createChooser(intent, "完成操作需要使用"), 1001);
        
    }
    
    public final void openFileChooser(final ValueCallback<Uri> uploadMsg,
            final String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }
    
    public final void openFileChooser(final ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, null, null);
    }
}
