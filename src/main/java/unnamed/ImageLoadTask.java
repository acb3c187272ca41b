/*
 * Loads a drawable on a worker thread in one of three ways chosen by the mode code. The drawable
 * is cached under the URL as a soft reference and posted to the handler as message 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {

  private ImageLoader2 imageLoader;
  private final int what;
  private final String url;
  private final Handler handler;

  ImageLoadTask(ImageLoader2 imageLoader2, int mode, String imageUrl, Handler imageHandler) {
    this.imageLoader = imageLoader2;
    this.what = mode;
    this.url = imageUrl;
    this.handler = imageHandler;
  }

  @Override
  public final void run() {
    // Going by the ImageLoader2 calls, 3014 loads from the network, 3015 reads the URL as a file
    // path and 3024 loads a thumbnail; any other mode does nothing.
    if (what == 3014) {
      Drawable drawable = ImageLoader2.loadRemoteDrawable(url);
      // A failed load sends no message, so the callback never fires for that request.
      if (drawable != null) {
        imageLoader.imageCache.put(url, new SoftReference<Drawable>(drawable));
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
      }
    } else if (what == 3015) {
      Drawable drawable = ImageLoader2.loadDrawableFromFile(url);
      if (drawable != null) {
        imageLoader.imageCache.put(url, new SoftReference<Drawable>(drawable));
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
      }
    } else if (what == 3024) {
      Drawable drawable = ImageLoader2.loadThumbnailDrawable(url);
      if (drawable != null) {
        imageLoader.imageCache.put(url, new SoftReference<Drawable>(drawable));
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
      }
    }
  }
  
}
