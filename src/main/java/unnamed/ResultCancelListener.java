/*
 * Handles cancel on the scan result popup by dismissing the popup and finishing the scan screen,
 * leaving its result unset.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * Cancel on the result popup closes it and the scan screen without a result.
 */
public final class ResultCancelListener implements View.OnClickListener {

  private CaptureActivity activity;
  private final ScanResultPopup dialog;

  public ResultCancelListener(CaptureActivity activity, ScanResultPopup dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // The popup is dismissed before finish so it is not left on a closing window.
    dialog.dismiss();
    activity.finish();
  }
}
