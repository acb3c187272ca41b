/*
 * Works as a loop: run asks the camera to focus, the camera calls onAutoFocus when done, and that
 * posts run again after two seconds on the main thread. The constructor starts the loop at once.
 * stop breaks it by clearing active, dropping any posted run and cancelling focus.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the camera to focus again every two seconds while the preview runs.
 */
final class AutoFocusHelper implements Camera.AutoFocusCallback, Runnable {

  private static final long INTERVAL_MS = 2000L;
  private final Camera camera;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean active;

  AutoFocusHelper(Camera camera) {
    this.camera = camera;
    start();
  }

  final synchronized void start() {
    active = true;
    run();
  }

  final synchronized void stop() {
    active = false;
    handler.removeCallbacks(this);
    try {
      camera.cancelAutoFocus();
    } catch (RuntimeException re) {
      // The camera may be released already.
    }
  }

  @Override
  public final synchronized void run() {
    if (!active) {
      return;
    }
    try {
      camera.autoFocus(this);
    } catch (RuntimeException re) {
      // Focus is best effort; the next round tries again.
      handler.postDelayed(this, INTERVAL_MS);
    }
  }

  @Override
  public final synchronized void onAutoFocus(boolean success, Camera theCamera) {
    // Checked under the lock, so a callback that arrives after stop posts nothing.
    if (active) {
      handler.postDelayed(this, INTERVAL_MS);
    }
  }
}
