/*
 * Loads drawables by URL through a cache of soft references and delivers each result to a Callback
 * on the thread that built the loader. load answers from the cache through CachedResultRunnable
 * while the referenced drawable is still alive. Otherwise a LoadThread fetches the drawable with
 * fetchDrawable, stores it in cache and posts a LoadedResultRunnable through handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class ImageLoader {
    Object lock = new Object();
    HashMap<String, SoftReference<Drawable>> cache;
    Handler handler;

    public ImageLoader() {
        cache = new HashMap<String, SoftReference<Drawable>>();
        // The Handler binds to the constructing thread's Looper, so the loader must be created on
        // a thread that has one.
        handler = new Handler();
    }

    public final void load(String imageUrl, int viewId, Callback callback) {
        // An entry whose drawable the garbage collector has cleared, or that holds null, counts as
        // a miss and triggers a new fetch.
        if (cache.containsKey(imageUrl)) {
            Drawable drawable = cache.get(imageUrl).get();
            if (drawable != null) {
                handler.post(new CachedResultRunnable(this, callback, drawable,
                        com.ralreno.yiwen_expert.R.id.music_send_pic, imageUrl));
                return;
            }
        }
        new LoadThread(this, imageUrl, callback,
                com.ralreno.yiwen_expert.R.id.music_send_pic).start();
    }

    public interface Callback {
        void onImageLoaded(Drawable drawable);
    }

    /**
     * Loads the Drawable from the given URL.
     */
    public static Drawable fetchDrawable(String strURL) {
        InputStream inputStream = null;
        try {
            System.out.println(strURL);
            // Failures are logged rather than rethrown, and the stream then stays null.
            inputStream = (InputStream) new URL(HttpHelper.local(strURL)).getContent();
        }catch (MalformedURLException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        Drawable drawable = Drawable.createFromStream(inputStream, "src");
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
        }
        return drawable;
    }
}
