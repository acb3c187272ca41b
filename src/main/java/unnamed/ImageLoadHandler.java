/*
 * Passes the drawable in message.obj, which can be null, to the stored ImageCallback together with
 * the stored URL; the ImageLoader2 argument is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
  private final String url;
  private final ImageLoader2.ImageCallback callback;

  ImageLoadHandler(ImageLoader2 imageLoader, ImageLoader2.ImageCallback imageCallback,
      String imageUrl) {
    this.callback = imageCallback;
    this.url = imageUrl;
  }

  @Override
  public final void handleMessage(Message message) {
    Drawable imageDrawable = (Drawable) message.obj;
    callback.imageLoaded(imageDrawable, url);
  }
}
