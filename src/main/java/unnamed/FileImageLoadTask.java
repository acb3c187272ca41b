/*
 * Gets a drawable for a local path on a worker thread. An existing file is decoded; otherwise the
 * image is downloaded from the URL into that path and then decoded. Each decoded drawable is
 * cached under the path as a soft reference and sent to the handler as message 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;

final class FileImageLoadTask implements Runnable {

  private ImageLoader2 imageLoader;
  private final String path;
  private final Handler handler;
  private final String url;

  FileImageLoadTask(ImageLoader2 imageLoader2, String fileName, Handler imageHandler,
      String imageUrl) {
    this.imageLoader = imageLoader2;
    this.path = fileName;
    this.handler = imageHandler;
    this.url = imageUrl;
  }

  @Override
  public final void run() {
    boolean handled = false;
    if (!StringUtils2.isNullOrEmpty(path)) {
      if (new File(path).exists()) {
        Drawable drawable = ImageLoader2.loadDrawableFromFile(path);
        // If an existing file fails to decode, no message is sent and no download is tried.
        if (drawable != null) {
          imageLoader.imageCache.put(path, new SoftReference<Drawable>(drawable));
          Message message = handler.obtainMessage(0, drawable);
          handler.sendMessage(message);
        }
        handled = true;
      } else {
        // After sending null here, handled stays false, so the download below still runs and the
        // handler may get a null followed by the drawable.
        Message message = handler.obtainMessage(0, null);
        handler.sendMessage(message);
      }
    } else {
      // With both path and URL empty, only a null message is sent. With an empty path but a URL
      // set, the download below runs with the empty path.
      if (StringUtils2.isNullOrEmpty(url)) {
        Message message = handler.obtainMessage(0, null);
        handler.sendMessage(message);
        handled = true;
      }
    }
    if (!handled) {
      // Download the image into the local path, then load it from there
      if (ImageLoader2.downloadImage(url, path)) {
        Drawable drawable = ImageLoader2.loadDrawableFromFile(path);
        if (drawable != null) {
          imageLoader.imageCache.put(path, new SoftReference<Drawable>(drawable));
          Message message = handler.obtainMessage(0, drawable);
          handler.sendMessage(message);
        }
      } else {
        Message message = handler.obtainMessage(0, null);
        handler.sendMessage(message);
      }
    }
  }

}
