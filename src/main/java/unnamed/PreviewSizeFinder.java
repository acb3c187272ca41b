/*
 * Chooses a camera preview size for a screen by aspect ratio and returns it as a Point of width
 * and height.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Picks the supported preview size whose aspect ratio is closest to the screen's, preferring the
 * larger one on a tie; the current preview size when none is listed.
 */
final class PreviewSizeFinder {

  static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    Camera.Size best = parameters.getPreviewSize();
    if (sizes != null) {
      // The camera gives landscape sizes, so a portrait screen is compared turned.
      float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y)
          / Math.min(screenResolution.x, screenResolution.y);
      // Starts above any real difference, so the first listed size is always taken.
      float bestDiff = Float.MAX_VALUE;
      for (Camera.Size size : sizes) {
        // For example, a 1080x1920 screen gives a ratio of 1.78; 1920x1080 and 1280x720 both
        // differ by 0, and the tie goes to the 1920-wide size.
        float diff = Math.abs((float) size.width / size.height - screenRatio);
        if (diff < bestDiff || (diff == bestDiff && best != null && size.width > best.width)) {
          bestDiff = diff;
          best = size;
        }
      }
    }
    // When no sizes are listed and no current size is set, the screen resolution itself is
    // returned.
    return best == null ? new Point(screenResolution) : new Point(best.width, best.height);
  }
}
