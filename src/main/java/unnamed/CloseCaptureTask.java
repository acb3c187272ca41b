/*
 * Tears down scanning on a worker thread: quits and clears the decode handler if one exists, stops
 * the battery helper, releases the camera, removes the activity as a surface callback when it has
 * no surface, and then posts 3002 to the activity's handler.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralreno.oncon.barcode.core.CaptureActivity;
import com.ralreno.yiwen_expert.R;

final class CloseCaptureTask implements Runnable {

  private StartScanListener listener;

  CloseCaptureTask(StartScanListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    if (CaptureActivity.decodeHandlerOf(listener.activity) != null) {
      CaptureActivity.decodeHandlerOf(listener.activity).quit();
      CaptureActivity.clearDecodeHandler(listener.activity, null);
    }

    CaptureActivity.batteryHelperOf(listener.activity).stop();
    CaptureActivity.cameraManagerOf(listener.activity).closeDriver();
    if (!CaptureActivity.hasSurfaceOf(listener.activity)) {
      SurfaceView surfaceView = (SurfaceView) listener.activity.findViewById(R.id.preview_view);
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(listener.activity);
    }

    // Sent last, so message 3002 arrives only after the camera driver has been closed.
    CaptureActivity.activityHandlerOf(listener.activity).sendEmptyMessage(3002);

  }
}
