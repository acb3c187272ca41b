/*
 * A worker-thread task that decodes the image at activity.imagePath through the activity and
 * reports the outcome to handler60, which handles it on that handler's thread. Looper.prepare
 * throws on a thread that already has a looper, so each run needs a thread without one.
 */
package unnamed;

import android.os.Looper;

import com.google.zxing.Result;
import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * Decodes the picture the user picked from the album off the UI thread; the activity's handler
 * gets 3035 with the result, or 3036 when no code is found.
 */
public final class DecodeRunnable implements Runnable {

  private CaptureActivity activity;

  public DecodeRunnable(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // decodeImage shows its failure toast on this thread, which needs a looper for it
    Looper.prepare();
    Result result = activity.decodeImage(activity.imagePath);
    if (result != null) {
      activity.handler60.obtainMessage(3035, result).sendToTarget();
    } else {
      activity.handler60.sendEmptyMessage(3036);
    }
  }
}
