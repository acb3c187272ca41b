/*
 * Sets a drawable, once it has loaded, as the given text view's background; a null drawable leaves
 * the existing background in place.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;

public final class BackgroundImageLoadListener implements ImageLoader2.ImageLoadListener {
   private final TextView textView;

   public BackgroundImageLoadListener(ShortFlowEditAcitvity activity, TextView textView) {
      this.textView = textView;
   }
   
   @Override
   public final void imageLoaded(final Drawable drawable, String url) {
      if (drawable != null) {
         textView.setBackgroundDrawable(drawable);
      }
   }
}
