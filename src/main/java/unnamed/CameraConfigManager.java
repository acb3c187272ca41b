/*
 * setDesiredCameraParameters reads the camera's parameters, changes them and writes them back in
 * one setParameters call; in safe mode only the preview size is set. findValue picks the first
 * wanted value the camera supports, so no unsupported mode is ever set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

/**
 * Holds the screen and camera resolutions found when the camera opens, and sets the preview
 * size, focus and flash modes on the camera.
 */
final class CameraConfigManager {

  final Context context;
  Point screenResolution;
  Point cameraResolution;

  CameraConfigManager(Context context) {
    this.context = context;
  }

  final void setDesiredCameraParameters(Camera camera, boolean safeMode) {
    Camera.Parameters parameters = camera.getParameters();
    if (parameters == null) {
      return;
    }
    if (!safeMode) {
      setTorch(parameters, false);
      String focusMode = findValue(parameters.getSupportedFocusModes(), "auto");
      if (focusMode != null) {
        parameters.setFocusMode(focusMode);
      }
    }
    if (cameraResolution != null) {
      // Skipped while cameraResolution is null, which leaves the camera's own preview size.
      parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
    }
    camera.setParameters(parameters);
  }

  final void setTorch(Camera.Parameters parameters, boolean newSetting) {
    String flashMode = newSetting
        ? findValue(parameters.getSupportedFlashModes(), "torch", "on")
        : findValue(parameters.getSupportedFlashModes(), "off");
    if (flashMode != null) {
      parameters.setFlashMode(flashMode);
    }
  }

  private static String findValue(java.util.Collection<String> supported, String... desired) {
    if (supported != null) {
      for (String value : desired) {
        if (supported.contains(value)) {
          return value;
        }
      }
    }
    return null;
  }
}
