/*
 * Registered both as the dialog's button listener and as its cancel listener, so pressing a button
 * or going back both finish the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the scan screen when the camera could not be opened, whether the dialog is confirmed
 * or cancelled.
 */
public final class CameraErrorListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

  private final Activity activity;

  public CameraErrorListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    activity.finish();
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    activity.finish();
  }
}
