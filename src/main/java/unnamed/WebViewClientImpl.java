/*
 * Web view client for a WebViewUI. Every link loads in the same view. bridgeConnected is cleared
 * when a page starts, and connectJsBridge runs when it finishes. Load errors are passed to the
 * view's resetHelper when one is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralreno.oncon.widget.WebViewUI;

/**
 * Keeps links inside the app's web view, connects the JS bridge once a page has loaded, and
 * lets the news screen reset its view when a page fails.
 */
public final class WebViewClientImpl extends WebViewClient {

    private WebViewUI webView;

    public WebViewClientImpl(WebViewUI webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the view that this code has handled the link, since loadUrl has
        // already started it in place.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.bridgeConnected = false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Network image loading is switched back on once the page has finished.
        view.getSettings().setBlockNetworkImage(false);
        WebViewUI.connectJsBridge(webView);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webView.resetHelper != null) {
            webView.resetHelper.resetView(view);
        }
    }
}
