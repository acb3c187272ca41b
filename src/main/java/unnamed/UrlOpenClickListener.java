/*
 * Dialog button handler that starts WebViewActivity with the scanned url as its url extra, then
 * finishes the capture activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * Confirm on a scanned link opens it in the app's web page and closes the scan screen.
 */
public final class UrlOpenClickListener implements DialogInterface.OnClickListener {

  private CaptureActivity activity;
  private final String url;

  public UrlOpenClickListener(CaptureActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    intent.putExtra("url", url);
    activity.startActivity(intent);
    // Finishing after startActivity takes the scan screen off the back stack, so going back from
    // the page does not return to it.
    activity.finish();
  }
}
