/*
 * Receives the image that ImageLoader2 loads for the scan result popup, records the image's key,
 * and shows the bitmap in the given image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ScanImageLoadedCallback
      implements ImageLoader2.ImageLoadListener {

   private ScanResultPopup popup;
   private final ImageView imageView;
   
   ScanImageLoadedCallback(ScanResultPopup parent, ImageView resultImage)
   {
      this.popup = parent;
      this.imageView = resultImage;
   }
   
   public final void imageLoaded(Drawable drawable, String url) {
      Bitmap bitmap;
      // A null drawable leaves both the view and loadedImageKey unchanged. A non-null drawable
      // must be a BitmapDrawable, or the cast throws.
      if (drawable != null)
      {
         this.popup.loadedImageKey = url;
         bitmap = ((BitmapDrawable)drawable).getBitmap();
         imageView.setImageBitmap(bitmap);
      }
   }
   
}
