package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.ralreno.yiwen_expert.R;

import java.io.IOException;

/**
 * Wraps the Camera object and manages its preview, torch and framing rectangles, which are used
 * for both preview and decoding.
 */
public final class CameraManager {

  private final Context context;
  private final CameraConfigManager configManager;
  private Camera camera;
  private boolean initialized;
  private boolean previewing;
  private final PreviewCallbackHandler previewCallback;
  private int requestedFramingWidth;
  private int requestedFramingHeight;
  private Rect framingRect;
  private Rect framingRectInPreview;
  private AutoFocusHelper focusManager;
  /**
   * The index of the camera to open. A negative value opens the default camera.
   */
  private int requestedCameraId = -1;

  public CameraManager(Context context) {
    this.context = context;
    this.configManager = new CameraConfigManager(context);
    previewCallback = new PreviewCallbackHandler(configManager);
  }

  /**
   * Opens the camera driver and initializes the hardware parameters.
   *
   * @param holder The surface object which the camera will draw preview frames into.
   * @throws IOException Indicates the camera driver failed to open.
   */
  public final synchronized void openDriver(SurfaceHolder holder) throws IOException {
    // An already open camera is reused; a new one is opened only when none is held.
    Camera theCamera = camera;
    if (theCamera == null) {
      // Any negative id is passed on as -1.
      if (requestedCameraId >= 0) {
        theCamera = StringUtils2.openCamera(requestedCameraId);
      } else {
        theCamera = StringUtils2.openCamera(-1);
      }
      if (theCamera == null) {
        throw new IOException();
      }
      camera = theCamera;
    }
    // The preview display is set on every call, even when the camera was already open.
    theCamera.setPreviewDisplay(holder);

    // Runs once per open camera. closeDriver resets initialized, so a reopen measures again.
    if (!initialized) {
      initialized = true;
      Camera.Parameters parameters = theCamera.getParameters();
      Display display =
          ((WindowManager) configManager.context.getSystemService("window")).getDefaultDisplay();
      int width = display.getWidth();
      int height = display.getHeight();
      configManager.screenResolution = new Point(width, height);
      Log.i("com.example.app", "Screen resolution: " + configManager.screenResolution);
      // The preview size is chosen from the screen size, so this must follow the line that stores
      // screenResolution.
      configManager.cameraResolution =
          PreviewSizeFinder.findBestPreviewSize(parameters, configManager.screenResolution);
      Log.i("com.example.app", "Camera resolution: " + configManager.cameraResolution);
      // initialized is already true here, so setManualFramingRect builds the rect instead of
      // storing the request again. The request is then zeroed so it is applied only once.
      if (requestedFramingWidth > 0 && requestedFramingHeight > 0) {
        setManualFramingRect(requestedFramingWidth, requestedFramingHeight);
        requestedFramingWidth = 0;
        requestedFramingHeight = 0;
      }
    }

    // The current parameters are flattened before any change, so they can be restored if the
    // driver rejects the new ones.
    Camera.Parameters p = theCamera.getParameters();
    String parametersFlattened =
        p == null ? null : p.flatten(); // Save these, temporarily

    // On rejection the saved parameters are restored and configuration is retried with true. If
    // that also fails, or nothing was saved, the error is only logged and never rethrown.
    try {
      configManager.setDesiredCameraParameters(theCamera, false);
    } catch (RuntimeException re) {
      Log.w("com.example.app",
          "Camera rejected parameters. Setting only minimal safe-mode parameters");
      Log.i("com.example.app", "Resetting to saved camera params: " + parametersFlattened);
      // Reset:
      if (parametersFlattened != null) {
        p = theCamera.getParameters();
        p.unflatten(parametersFlattened);
        try {
          theCamera.setParameters(p);
          configManager.setDesiredCameraParameters(theCamera, true);
        } catch (RuntimeException re2) {
          Log.w("com.example.app", "Camera rejected even safe-mode parameters! No configuration");
        }
      }
    }
  }

  public final synchronized boolean isOpen() {
    return camera != null;
  }

  /**
   * Closes the camera driver if still in use.
   */
  public final synchronized void closeDriver() {
    // The framing rects are dropped too, so they are computed again from the next camera's
    // resolution.
    if (camera != null) {
      camera.release();
      camera = null;
      // Make sure to clear these each time we close the camera, so that any scanning rect
      // requested by intent is forgotten.
      framingRect = null;
      framingRectInPreview = null;
      initialized = false;
    }
  }

  public final synchronized void startPreview() {
    Camera theCamera = camera;
    // A repeated call does nothing while previewing. Each start creates a new AutoFocusHelper.
    if (theCamera != null && !previewing) {
      theCamera.startPreview();
      previewing = true;
      this.focusManager = new AutoFocusHelper(camera);
    }
  }

  public final synchronized void stopPreview() {
    // Autofocus is stopped before the preview. Clearing the callback handler makes a pending
    // one-shot frame get logged and dropped.
    if (this.focusManager != null) {
      focusManager.stop();
      focusManager = null;
    }
    if (camera != null && previewing) {
      camera.stopPreview();
      previewCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  public final synchronized void setTorch(boolean newSetting) {
    boolean currentSetting = false;
    Camera theCamera = camera;
    // Flash mode "on" or "torch" counts as lit. Parameters are written only when the requested
    // state differs.
    if (theCamera != null && theCamera.getParameters() != null) {
      String flashMode = theCamera.getParameters().getFlashMode();
      if (flashMode != null && ("on".equals(flashMode) || "torch".equals(flashMode))) {
        currentSetting = true;
      }
    }
    if (newSetting != currentSetting && camera != null) {
      // Autofocus is paused while the parameters are written and restarted afterwards.
      if (focusManager != null) {
        focusManager.stop();
      }
      Camera.Parameters parameters = camera.getParameters();
      configManager.setTorch(parameters, newSetting);
      camera.setParameters(parameters);
      if (focusManager != null) {
        focusManager.start();
      }
    }
  }

  /**
   * A single preview frame will be returned to the handler supplied. The data will arrive as byte[]
   * in the message.obj field, with width and height encoded as message.arg1 and message.arg2,
   * respectively. The message is always sent with R.id.decode as its what field.
   *
   * @param handler  The handler to send the message to.
   * @param message Not used.
   */
  public final synchronized void requestPreviewFrame(Handler handler, int message) {
    Camera theCamera = camera;
    if (theCamera != null && previewing) {
      // The message argument is ignored; R.id.decode is always used. The callback is one-shot, so
      // each frame needs a new request.
      previewCallback.setHandler(handler, R.id.decode);
      theCamera.setOneShotPreviewCallback(previewCallback);
    }
  }

  /**
   * Calculates the framing rect which the UI should draw to show the user where to place the
   * barcode. This target helps with alignment as well as forces the user to hold the device far
   * enough away to ensure the image will be in focus.
   *
   * @return The rectangle to draw on screen in window coordinates.
   */
  public final synchronized Rect getFramingRect() {
    // Cached until closeDriver or setManualFramingRect replaces it.
    if (framingRect == null) {
      if (camera == null) {
        return null;
      }
      Point screenResolution = configManager.screenResolution;
      if (screenResolution == null) {
        // Called early, before init even finished
        return null;
      }

      // Width is 5/6 of the screen width, kept within 240..1200. For a 1080x1920 screen: width
      // 900, height 900 capped to 675, left 90, top 622, giving Rect(90, 622, 990, 1297).
      int width = screenResolution.x * 5 / 6;
      if (width < 240) {
        width = 240;
      } else if (width > 1200) {
        width = 1200;
      }
      int height = width;
      // When rotated, the target becomes a strip 30 pixels high instead of a square.
      if (StringUtils2.isScreenRotated(context)) {
        height = 30;
      }
      if (height < 30) {
        height = 30;
      } else if (height > 675) {
        height = 675;
      }
      int leftOffset = (screenResolution.x - width) / 2;
      int topOffset = (screenResolution.y - height) / 2;
      framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
      Log.d("com.example.app", "Calculated framing rect: " + framingRect);
    }
    return framingRect;
  }

  /**
   * Like #getFramingRect but coordinates are in terms of the preview frame,
   * not UI / screen.
   */
  public final synchronized Rect getFramingRectInPreview() {
    if (framingRectInPreview == null) {
      Rect framingRect = getFramingRect();
      if (framingRect == null) {
        return null;
      }
      Rect rect = new Rect(framingRect);
      Point cameraResolution = configManager.cameraResolution;
      Point screenResolution = configManager.screenResolution;
      if (cameraResolution == null || screenResolution == null) {
        // Called early, before init even finished
        return null;
      }
      // When rotated, screen x scales by camera x. Otherwise the camera axes are swapped against
      // the screen axes. Multiplying before dividing keeps precision, and the result is truncated.
      if (StringUtils2.isScreenRotated(context)) {
        rect.left = rect.left * cameraResolution.x / screenResolution.x;
        rect.right = rect.right * cameraResolution.x / screenResolution.x;
        rect.top = rect.top * cameraResolution.y / screenResolution.y;
        rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
      } else {
        rect.left = rect.left * cameraResolution.y / screenResolution.x;
        rect.right = rect.right * cameraResolution.y / screenResolution.x;
        rect.top = rect.top * cameraResolution.x / screenResolution.y;
        rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
      }
      framingRectInPreview = rect;
    }
    return framingRectInPreview;
  }

  /**
   * Sets the scanning rectangle dimensions explicitly. Before initialization the values are
   * stored and applied once the camera has been opened.
   *
   * @param width  The width in pixels to scan.
   * @param height The height in pixels to scan.
   */
  private synchronized void setManualFramingRect(int width, int height) {
    // The size is capped to the screen and centred. Before init it is only stored, and openDriver
    // applies it.
    if (initialized) {
      Point screenResolution = configManager.screenResolution;
      if (width > screenResolution.x) {
        width = screenResolution.x;
      }
      if (height > screenResolution.y) {
        height = screenResolution.y;
      }
      int leftOffset = (screenResolution.x - width) / 2;
      int topOffset = (screenResolution.y - height) / 2;
      framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
      Log.d("com.example.app", "Calculated manual framing rect: " + framingRect);
      // Cleared so the preview rect is derived again from the new framing rect.
      framingRectInPreview = null;
    } else {
      requestedFramingWidth = width;
      requestedFramingHeight = height;
    }
  }

  /**
   * Builds a luminance source covering the framing rectangle of a preview frame.
   *
   * @param data   A preview frame.
   * @param width  The width of the image.
   * @param height The height of the image.
   * @return A PlanarYUVLuminanceSource instance, or null if no framing rect is available.
   */
  public final PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    // Null until a framing rect and both resolutions exist. The crop must lie inside the width x
    // height frame.
    Rect rect = getFramingRectInPreview();
    if (rect == null) {
      return null;
    }
    // Go ahead and assume it's YUV rather than die.
    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(),
        rect.height(), false);
  }

}
