/*
 * Dialog button handler that dismisses the dialog and calls restartPreviewDelayed with no delay,
 * so the capture activity stays open for another scan.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * Cancel on the scanned link goes back to scanning.
 */
public final class UrlCancelListener implements DialogInterface.OnClickListener {

  private CaptureActivity activity;

  public UrlCancelListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.restartPreviewDelayed(0L);
  }
}
