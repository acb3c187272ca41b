/*
 * On confirm, copies the scanned text, the image key and the requesting view's name into static
 * AppConstants fields, then finishes the scan screen with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * Confirm on the result popup hands the scan to the screen that asked for it through
 * AppConstants: userPhone the text, sessionToken the image path, userEmail the asking view.
 */
public final class ResultDialogListener implements View.OnClickListener {

  private CaptureActivity activity;
  private final ScanResultPopup dialog;

  public ResultDialogListener(CaptureActivity activity, ScanResultPopup dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    // The fields are set before setResult and finish, so the caller can read them once it sees
    // RESULT_OK.
    AppConstants.userPhone = dialog.text;
    AppConstants.sessionToken = dialog.loadedImageKey;
    AppConstants.userEmail = CaptureActivity.fromViewNameOf(activity);
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
