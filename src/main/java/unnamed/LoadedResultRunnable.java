/*
 * Delivers a freshly fetched drawable, possibly null, to the callback when the loader's Handler
 * runs it on that Handler's thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class LoadedResultRunnable implements Runnable {
    private final ImageLoader.Callback callback;
    private final Drawable drawable;
    private final int viewId;
    private final String imageUrl;

    LoadedResultRunnable(LoadThread loadThread, ImageLoader.Callback callback, Drawable drawable, int viewId, String imageUrl) {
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
