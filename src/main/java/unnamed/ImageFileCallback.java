/*
 * Shows a loaded drawable in the ImageView, deletes the given file if it exists, then saves the
 * drawable through ImageUtils.saveDrawableToCache under the key.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

public final class ImageFileCallback implements ImageLoader2.ImageCallback {

  private final File file;
  private final String key;
  private final ImageView imageView;

  public ImageFileCallback(ImageLoader2 imageLoader, ImageView imageView, File file, String key) {
    this.imageView = imageView;
    this.file = file;
    this.key = key;
  }

  @Override
  public final void imageLoaded(Drawable imageDrawable, String imageUrl) {
    // The file is deleted even when the drawable is null.
    imageView.setImageDrawable(imageDrawable);
    if (file.exists()) {
      file.delete();
    }
    ImageUtils.saveDrawableToCache(key, imageDrawable);
  }

}
