/*
 * Carries a drawable found in ImageLoader's cache and, when the loader's Handler runs it, hands
 * that drawable to the callback on the Handler's thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class CachedResultRunnable implements Runnable {
    private final ImageLoader.Callback callback;
    private final Drawable drawable;
    private final int viewId;
    private final String imageUrl;

    CachedResultRunnable(ImageLoader imageLoader, ImageLoader.Callback callback, Drawable drawable, int viewId, String imageUrl) {
        this.callback = callback;
        this.drawable = drawable;
        this.viewId = viewId;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        callback.onImageLoaded(drawable);
    }
}
