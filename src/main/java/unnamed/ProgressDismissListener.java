/*
 * Registered on the web view's download dialog; when the dialog is dismissed, it clears the web
 * view's reference to it.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.widget.WebViewUI;

/**
 * Forgets the download dialog once it is closed, so the next download shows a new one.
 */
public final class ProgressDismissListener implements DialogInterface.OnDismissListener {

    private WebViewUI webView;

    public ProgressDismissListener(WebViewUI webView) {
        this.webView = webView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebViewUI.clearProgressDialog(webView, null);
    }
}
