/*
 * Shows a progress indicator, then starts CloseCaptureTask on a new thread to shut the camera down
 * and dismisses the popup without waiting; CloseCaptureTask reads the activity field.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.barcode.core.CaptureActivity;
import com.ralreno.yiwen_expert.R;

public final class StartScanListener implements View.OnClickListener {

  CaptureActivity activity;
  private final ScanResultPopup dialog;

  public StartScanListener(CaptureActivity activity, ScanResultPopup dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    activity.showProgress(R.string.prepare, false);
    Thread worker = new Thread(new CloseCaptureTask(this));
    worker.start();
    dialog.dismiss();
  }

}
