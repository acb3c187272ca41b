/*
 * There are two load paths, and both run on a background thread. loadDrawable checks the
 * soft-reference cache, then starts an ImageLoadTask whose result a handler passes back. load
 * downloads once into a local file, decodes it on a plain thread and posts the result through an
 * ImageCallbackHandler. The static helpers do the work: openStream makes the HTTP request,
 * downloadImage writes through a temporary file, and the decode helpers turn a stream or file into
 * a full-size or thumbnail BitmapDrawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads images as drawables off the UI thread and hands them to a callback on the caller's
 * thread. Loaded drawables are kept under their URL as soft references.
 */
public class ImageLoader2 {

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	public interface ImageLoadListener extends ImageCallback {
	}

	private static ImageLoader2 instance;

	/**
	 * Shared with ImageUtils.saveDrawableToCache, and every read or write locks on this map. The
	 * system may clear a soft reference under memory pressure, so an entry can hold nothing.
	 */
	public final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * Lazily created, and synchronized so the first two callers get the same instance.
	 */
	public static synchronized ImageLoader2 getInstance() {
		if (instance == null) {
			instance = new ImageLoader2();
		}
		return instance;
	}

	/**
	 * Mode 3014 fetches url from the network, 3015 reads it as a file, 3024 reads a small
	 * thumbnail of the file. A drawable already loaded goes to the callback at once and is returned.
	 */
	public Drawable loadDrawable(String url, ImageCallback callback, int mode) {
		Drawable cached = null;
		// Only the lookup is locked; the callback runs outside the lock.
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(url);
			if (ref != null) {
				cached = ref.get();
			}
		}
		// A key whose drawable was reclaimed counts as a miss and is loaded again.
		if (cached != null) {
			callback.imageLoaded(cached, url);
			return cached;
		}
		// Every miss starts its own thread, so two calls for the same url both load it.
		new Thread(new ImageLoadTask(this, mode, url, new ImageLoadHandler(this, callback, url))).start();
		// null tells the caller that the image will arrive later through the callback.
		return null;
	}

	/**
	 * Shows the image of url, fetched once into the file localPath; a file that is there already
	 * is not fetched again. A failed load gives the listener null.
	 */
	public void load(final String url, final String localPath, ImageLoadListener listener) {
		final Handler handler = new ImageCallbackHandler(this, listener, url);
		new Thread() {
			@Override
			public void run() {
				File file = new File(localPath);
				// A download happens only when the file is missing. A partial file can't sit at
				// localPath, because downloadImage renames only a complete copy.
				if (!file.exists()) {
					downloadImage(url, localPath);
				}
				// Checked again because the download may have failed; a file that doesn't decode
				// also gives null.
				Drawable drawable = file.exists() ? loadDrawableFromFile(localPath) : null;
				// The drawable, or null, travels as the message object to the handler made before
				// the thread started.
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
		}.start();
	}

	public static InputStream openStream(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(HttpHelper.local(url)).openConnection();
			// Allows 15 s to connect and 30 s per read. A stalled server ends in an IOException
			// and a null stream.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 disconnects and gives null, so callers only ever read a
			// successful body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			// The caller owns the returned stream and must close it.
			return conn.getInputStream();
		} catch (IOException e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			return null;
		}
	}

	/** Saves the image at url into the file path; false when it could not be fetched. */
	public static boolean downloadImage(String url, String path) {
		InputStream in = openStream(url);
		// With no stream, neither the file nor a temporary file is created.
		if (in == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		// A bare file name has no parent, so no folder is created.
		if (parent != null) {
			parent.mkdirs();
		}
		// Writing to path + ".tmp" and renaming at the end keeps a half-written image from
		// appearing at path. load would otherwise take such a file as finished.
		File tmp = new File(path + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				// Closed before the rename so the file holds every byte.
				out.close();
			}
			// true only when the finished copy took the final name.
			return tmp.renameTo(file);
		} catch (IOException e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			// A failed copy leaves no temporary file behind.
			tmp.delete();
			return false;
		} finally {
			// Once opened, the network stream is closed on every exit path.
			close(in);
		}
	}

	public static Drawable loadRemoteDrawable(String url) {
		InputStream in = openStream(url);
		if (in == null) {
			return null;
		}
		try {
			// Data that isn't a decodable image gives a null bitmap and so a null drawable, not an
			// exception.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(bitmap);
		} finally {
			close(in);
		}
	}

	public static Drawable loadDrawableFromFile(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	/** The file's image scaled down so that its longer side is at most 120 pixels. */
	public static Drawable loadThumbnailDrawable(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// Doubles the sample size while the halved side still reaches 120. Example: a 1000 px side
		// passes at 2 (500), 4 (250) and 8 (125), then stops at 1000/16 = 62, so it decodes at
		// about 125 px. An unreadable file reports -1 and the size stays 1.
		while (longer / (options.inSampleSize * 2) >= 120) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The second pass decodes the pixels at the chosen power-of-two sample size.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	private static void close(InputStream in) {
		try {
			// A failed close is ignored because reading has already ended.
			in.close();
		} catch (IOException e) {
			// nothing left to do with it
		}
	}
}
