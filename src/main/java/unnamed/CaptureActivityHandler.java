/*
 * The constructor builds the decode hints, starts the preview and asks for the first frame. Each
 * R.id.decode message carries frame bytes, with width and height in arg1 and arg2. A miss asks for
 * another frame; a hit sends decode_succeeded with a thumbnail and stops the loop until
 * restart_preview. Decoding runs on this handler's thread, so each frame blocks it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralreno.oncon.barcode.core.CaptureActivity;
import com.ralreno.yiwen_expert.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan loop of the capture screen: starts the preview, decodes each requested preview
 * frame and hands a found code to the activity, or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

  private final CaptureActivity activity;
  private final CameraManager cameraManager;
  private final MultiFormatReader reader = new MultiFormatReader();
  private boolean running;

  public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
      Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
    this.activity = activity;
    this.cameraManager = cameraManager;
    Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    if (baseHints != null) {
      // Base hints go in first, so the formats and character set given here replace any of theirs.
      hints.putAll(baseHints);
    }
    if (decodeFormats != null && !decodeFormats.isEmpty()) {
      hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    reader.setHints(hints);
    running = true;
    cameraManager.startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public final void handleMessage(Message message) {
    // Once stopped, late frames and results are dropped; only restart_preview starts the loop
    // again.
    if (!running && message.what != R.id.restart_preview) {
      return;
    }
    if (message.what == R.id.restart_preview) {
      running = true;
      restartPreviewAndDecode();
    } else if (message.what == R.id.decode) {
      decode((byte[]) message.obj, message.arg1, message.arg2);
    } else if (message.what == R.id.decode_succeeded) {
      // Stopped before handing over, so frames still arriving are ignored while the activity shows
      // the result.
      running = false;
      Result result = (Result) message.obj;
      activity.handleDecode(result, message.getData() == null ? null
          : (Bitmap) message.getData().getParcelable("barcode_bitmap"));
    }
  }

  private void decode(byte[] data, int width, int height) {
    Result rawResult = null;
    PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
    if (source != null) {
      try {
        rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
      } catch (ReaderException re) {
        // No code in this frame.
      } finally {
        // Resets the reader after every frame, found or not, so no state carries into the next
        // decode.
        reader.reset();
      }
    }
    if (rawResult != null) {
      Message message = Message.obtain(this, R.id.decode_succeeded, rawResult);
      // The thumbnail comes from the same luminance source that gave the result, as greyscale
      // pixels.
      Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
          source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
      android.os.Bundle bundle = new android.os.Bundle();
      bundle.putParcelable("barcode_bitmap", barcode);
      message.setData(bundle);
      message.sendToTarget();
    } else {
      // Requests the next frame only after this one is done, so at most one frame is decoded at a
      // time.
      cameraManager.requestPreviewFrame(this, R.id.decode);
    }
  }

  private void restartPreviewAndDecode() {
    cameraManager.requestPreviewFrame(this, R.id.decode);
    activity.drawViewfinder();
  }

  public final void quit() {
    running = false;
    // Drops queued decode and restart messages so nothing runs after quitting.
    removeCallbacksAndMessages(null);
  }

  public final void quitSynchronously() {
    quit();
    cameraManager.stopPreview();
  }
}
