/*
 * Download listener for a WebViewUI: it stores on the view the cookie the CookieManager holds for
 * the url, then runs the view's DownloadTask on the url.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.ralreno.oncon.widget.WebViewUI;

/**
 * A download link of a page is fetched with the page's cookie into the app's download folder.
 */
public final class WebViewDownloadListener implements DownloadListener {

    private WebViewUI webView;

    public WebViewDownloadListener(WebViewUI webView) {
        this.webView = webView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // The cookie is stored before execute, so it is in place when the task starts.
        WebViewUI.setCookie(webView, CookieManager.getInstance().getCookie(url));
        webView.new DownloadTask((byte) 0).execute(url);
    }
}
