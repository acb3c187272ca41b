/*
 * Sets each loaded drawable, including a null one, on the ImageView; the URL and the ImageLoader2
 * argument go unused.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewCallback implements ImageLoader2.ImageCallback {

  private final ImageView imageView;

  public ImageViewCallback(ImageLoader2 imageLoader, ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void imageLoaded(Drawable imageDrawable, String imageUrl) {
    imageView.setImageDrawable(imageDrawable);
  }

}
