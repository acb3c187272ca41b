/*
 * Closes the dialog on any button; the CaptureHandler argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener2 implements DialogInterface.OnClickListener {
  DismissListener2(CaptureHandler captureHandler) {}

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
