/*
 * displayImage runs on the main thread. It records which uri each view wants, shows a bitmap from
 * memory at once, and otherwise queues a job. The job waits while paused, loads through the disk
 * cache and posts the result back to the main thread. The job and the post both check that the
 * view still wants the same uri, so a reused row never shows an older image. The disk cache is
 * created on first use.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.ralreno.oncon.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Shows images (a local path, a file:// uri or an http url) in image views. Decoded bitmaps
 * are kept in a memory cache and downloaded files in a disk cache; loading runs on a small
 * pool, newest request first, and pauses while a list is flung (see ScrollLoadListener). A view
 * shows only the image it was last asked for.
 */
public class ImageCache {
	public static final String TAG = "ImageCache";

	/**
	 * 50 MB, or 52,428,800 bytes, passed in when the disk cache is created.
	 */
	private static final long DISK_CACHE_SIZE = 50L * 1024 * 1024;

	private final KeyedStore memoryCache = StringUtils2.createMemoryCache(0);
	/**
	 * Three threads at priority NORM_PRIORITY - 1, which is 4. The LIFO queue serves the newest
	 * request first, so rows scrolled into view load before ones already gone.
	 */
	private final Executor executor = StringUtils2.createThreadPool(3, Thread.NORM_PRIORITY - 1, QueueType.LIFO);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let views that no longer exist drop out. The value is the only uri that view may
	 * still show.
	 */
	private final Map<ImageView, String> viewUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Object pauseLock = new Object();
	/**
	 * Guarded by pauseLock; workers wait on that lock while this is true.
	 */
	private boolean paused;
	private ImageStore diskCache;

	public void displayImage(final String uri, final ImageView view, final DisplayOptions options) {
		if (TextUtils.isEmpty(uri)) {
			// Forgetting the view makes its pending jobs give up, so a late image can't cover the
			// placeholder.
			viewUris.remove(view);
			if (options.emptyUriRes != 0) {
				view.setImageResource(options.emptyUriRes);
			} else {
				view.setImageDrawable(null);
			}
			return;
		}
		final ImageSize target = targetSize(view);
		// The key includes the target size, so one uri shown at two sizes is cached twice.
		final String key = StringUtils2.buildSizedKey(uri, target);
		viewUris.put(view, uri);
		Bitmap cached = (Bitmap) memoryCache.lookup(key);
		// A recycled bitmap can't be drawn, so it falls through to a reload.
		if (cached != null && !cached.isRecycled()) {
			view.setImageBitmap(cached);
			return;
		}
		if (options.loadingRes != 0) {
			view.setImageResource(options.loadingRes);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The wait comes before any work, so a job queued while paused starts only after
				// resumeLoading.
				waitIfPaused();
				// Loading is skipped when the view has since been given another uri or been
				// cleared.
				if (!uri.equals(viewUris.get(view))) {
					return;
				}
				final Bitmap bitmap = load(uri, target, options);
				// Bitmaps go into memory only when the options ask for it; a null result is never
				// stored.
				if (bitmap != null && options.cacheInMemory) {
					memoryCache.addEntry(key, bitmap);
				}
				// Views may only be touched on the main thread, hence the post.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again because the view may have been reused while the image was
						// loading.
						if (!uri.equals(viewUris.get(view))) {
							return;
						}
						if (bitmap == null) {
							if (options.failRes != 0) {
								view.setImageResource(options.failRes);
							}
						} else if (options.displayer != null) {
							options.displayer.display(bitmap, view);
						} else {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Loading waits until resumeLoading(); images already in memory still show. */
	public void pauseLoading() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void resumeLoading() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private void waitIfPaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait, and the job then goes on to load even while
					// paused.
					return;
				}
			}
		}
	}

	/**
	 * Synchronized so that two workers can't each create a disk cache.
	 */
	private synchronized ImageStore diskCache() {
		if (diskCache == null) {
			diskCache = StringUtils2.createImageCache(MyApplication.getInstance(), StringUtils2.createDefaultOption(),
					DISK_CACHE_SIZE, 0);
		}
		return diskCache;
	}

	/** The image of uri decoded for target, or null when it can't be had. */
	Bitmap load(String uri, ImageSize target, DisplayOptions options) {
		File file;
		boolean remote = uri.startsWith("http://") || uri.startsWith("https://");
		if (remote) {
			// A remote image is downloaded only when its file is missing; later loads read the
			// file.
			file = diskCache().getFile(uri);
			if (!file.exists()) {
				InputStream in = ImageLoader2.openStream(uri);
				if (in == null) {
					return null;
				}
				try {
					// The uri is the key, and the disk cache names the file from it. A failed
					// write makes the load return null.
					diskCache().saveStream(uri, in, null);
				} catch (IOException e) {
					Logger.logError(e);
					return null;
				} finally {
					StringUtils2.closeQuietly(in);
				}
			}
		} else {
			// A file: uri is turned into its path; any other string is used as a path as it
			// stands.
			file = new File(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
		}
		Bitmap bitmap = decode(file, target, options);
		// With cacheOnDisk off, the downloaded file is deleted after decoding, so the next load
		// downloads it again.
		if (remote && !options.cacheOnDisk) {
			file.delete();
		}
		return bitmap;
	}

	private static Bitmap decode(File file, ImageSize target, DisplayOptions options) {
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// This first pass reads only the image's size and allocates no pixels.
		BitmapFactory.decodeFile(file.getPath(), bounds);
		// A zero or negative size means the decoder could not read the file as an image.
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		BitmapFactory.Options decode = new BitmapFactory.Options();
		// A sample size worked out from the real and target sizes lets the second decode produce a
		// smaller bitmap.
		decode.inSampleSize = BitmapSizes.calculateSampleSize(new ImageSize(bounds.outWidth, bounds.outHeight),
				target, options.scaleType, true);
		decode.inPreferredConfig = options.bitmapConfig;
		return BitmapFactory.decodeFile(file.getPath(), decode);
	}

	/** The view's size when it is laid out or set, else the screen's. */
	private static ImageSize targetSize(final ImageView view) {
		final DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
		return BitmapSizes.resolveTargetSize(new TargetSize() {
			@Override
			public int width() {
				int w = view.getWidth();
				// When the view isn't laid out, the layout parameter is used, which may be 0 or a
				// negative MATCH_PARENT or WRAP_CONTENT value. That value goes to
				// resolveTargetSize along with the screen size.
				return w > 0 ? w : view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
			}

			@Override
			public int height() {
				int h = view.getHeight();
				return h > 0 ? h : view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
			}
		}, new ImageSize(dm.widthPixels, dm.heightPixels));
	}
}
