/*
 * Runs one download off the caller's thread: it fetches the drawable, caches it under its URL and
 * posts the result back through the loader's handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.SoftReference;

final class LoadThread extends Thread {
    private ImageLoader loader;
    private final String url;
    private final ImageLoader.Callback callback;
    private final int viewId;

    LoadThread(ImageLoader imageLoader, String url, ImageLoader.Callback callback, int viewId) {
        loader = imageLoader;
        this.url = url;
        this.callback = callback;
        this.viewId = viewId;
    }

    @Override
    public final void run() {
        Looper.prepare();
        try {
            ImageLoader imageLoader = loader;
            Drawable drawable = ImageLoader.fetchDrawable(url);
            // The result is cached even when it is null, which load later treats as a miss. The
            // cache is written before the post, so a load made after the callback finds it.
            loader.cache.put(url, new SoftReference<Drawable>(drawable));
            loader.handler.post(new LoadedResultRunnable(this, callback, drawable, viewId, url));
        } catch(Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
