/*
 * Turns a single camera preview frame into a message for the last handler set. The message carries
 * the camera resolution's x and y as arg1 and arg2 and the frame bytes as obj.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewCallbackHandler implements Camera.PreviewCallback {

  private final CameraConfigManager configManager;
  private Handler handler;
  private int message;

  PreviewCallbackHandler(CameraConfigManager configManager) {
    this.configManager = configManager;
  }

  final void setHandler(Handler previewHandler, int previewMessage) {
    this.handler = previewHandler;
    this.message = previewMessage;
  }

  @Override
  public final void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = configManager.cameraResolution;
    Handler thePreviewHandler = handler;
    if (cameraResolution != null && thePreviewHandler != null) {
      Message messageObj = thePreviewHandler.obtainMessage(message, cameraResolution.x,
          cameraResolution.y, data);
      messageObj.sendToTarget();
      // Clearing the handler means each setHandler call delivers at most one frame; later frames
      // are only logged until a handler is set again.
      handler = null;
    } else {
      Log.d("com.example.app", "Got preview callback, but no handler or resolution available");
    }
  }

}
