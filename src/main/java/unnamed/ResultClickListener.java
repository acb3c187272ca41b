package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * On click, dismisses the scan result popup and ends the capture activity with RESULT_OK and an
 * intent that holds five of the popup's fields.
 */
public final class ResultClickListener implements View.OnClickListener {

  private CaptureActivity activity;
  private final ScanResultPopup dialog;

  public ResultClickListener(CaptureActivity captureActivity, ScanResultPopup scanResultPopup) {
    this.activity = captureActivity;
    this.dialog = scanResultPopup;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    Intent data = new Intent();
    data.putExtra("y_localimagepath_s", dialog.loadedImageKey);
    data.putExtra("y_localimagepath_b", dialog.extraText);
    data.putExtra("y_remotebigimagepath", dialog.imageCaption);
    data.putExtra("y_remotesmallimagepath", dialog.imageUrl);
    data.putExtra("y_text", dialog.text);
    // finish comes right after setResult, so the caller receives these extras when the activity
    // closes.
    activity.setResult(Activity.RESULT_OK, data);
    activity.finish();
  }

}
