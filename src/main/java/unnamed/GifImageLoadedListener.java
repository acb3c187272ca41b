/*
 * Sets a drawable loaded by ImageLoader2 into GifSHowActivity's image view, then calls
 * onImageLoaded. The image is therefore in place before the activity is notified.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ralreno.oncon.app.im.ui.GifSHowActivity;

public final class GifImageLoadedListener implements ImageLoader2.ImageLoadListener
{
    private GifSHowActivity activity;
    
    public GifImageLoadedListener(GifSHowActivity activity)
    {
        this.activity = activity;
    }
    
    public final void imageLoaded(Drawable drawable, String filePath)
    {
        GifSHowActivity.getImageView(this.activity).setImageDrawable(drawable);
        GifSHowActivity.onImageLoaded(this.activity);
    }
}
