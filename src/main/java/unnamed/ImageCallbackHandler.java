/*
 * Hands the drawable in message.obj, which may be null, to the ImageCallback with the URL this
 * handler was built for; the ImageLoader2 argument is not kept.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageCallbackHandler extends Handler {
  private final String url;
  private final ImageLoader2.ImageCallback callback;

  ImageCallbackHandler(ImageLoader2 imageLoader, ImageLoader2.ImageCallback callback2,
      String imageUrl) {
    this.callback = callback2;
    this.url = imageUrl;
  }

  @Override
  public final void handleMessage(Message message) {
    Drawable drawable = (Drawable) message.obj;
    callback.imageLoaded(drawable, url);
  }
}
