/*
 * Dialog button listener for the scan screen: closes the dialog and restarts the camera preview.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * Cancel on the scanned text goes back to scanning.
 */
public final class TextCancelListener implements DialogInterface.OnClickListener {

  private CaptureActivity activity;

  public TextCancelListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // A delay of 0 restarts scanning at once.
    activity.restartPreviewDelayed(0L);
  }
}
