/*
 * Static helpers for the screens, with no state of their own: a pixel-to-dp conversion, and
 * resolving a picked image's uri to a file path. Others copy an image file into a folder and show
 * a toast with the result, put drawables into ImageLoader2's shared cache, and draw a paint over a
 * drawable into a new bitmap. The cache helper locks the same map that ImageLoader2 locks.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;

/**
 * Image helpers of the screens: picked images' paths, saving a shown image, pressed states.
 */
public final class ImageUtils {

	/** Where "save image" puts pictures. */
	public static final String imagesDir = Environment.getExternalStorageDirectory().getPath()
			+ "/" + Environment.DIRECTORY_PICTURES + "/";

	public static int pxToDp(Context ctx, int px) {
		// Divides by the display density and rounds half up. At density 1.5, 90 px gives 60 + 0.5,
		// so 60, and 91 px gives 60.67 + 0.5, so 61.
		return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The file path of a picked image: the media store's data column, or the path of a file uri. */
	public static String getPathFromUri(Context ctx, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file uri already holds the path, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		// When the resolver returns no cursor, the uri's own path is used as the answer.
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// An empty result, or a provider without the data column, gives null.
			return cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
		} finally {
			// The cursor is closed on every return path.
			cursor.close();
		}
	}

	/** Copies the image into dir and tells the user where it went, or that it failed. */
	public static void copyImageToDir(Context ctx, String path, String dir) {
		File src = new File(path);
		// A name without a dot gets ".jpg" appended: "abc" becomes "abc.jpg", while "a.png" keeps
		// its name.
		File dst = new File(dir, src.getName().indexOf('.') < 0 ? src.getName() + ".jpg" : src.getName());
		boolean ok = false;
		try {
			// The mkdirs result is ignored. A folder that can't be made shows up as an IOException
			// when the output file opens.
			new File(dir).mkdirs();
			InputStream in = new FileInputStream(src);
			try {
				OutputStream out = new FileOutputStream(dst);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					// Set only after every byte has been written. A failure in close afterwards
					// still resets it through the catch.
					ok = true;
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			ok = false;
		}
		// The success text is followed by the folder path.
		Toast.makeText(ctx, ok ? ctx.getString(R.string.im_images_saveto) + dir
				: ctx.getString(R.string.im_imageshow_save_failed), Toast.LENGTH_LONG).show();
	}

	/** Keeps the drawable in ImageLoader2's cache under key; null removes the key. */
	public static void saveDrawableToCache(String key, Drawable drawable) {
		ImageLoader2 loader = ImageLoader2.getInstance();
		// Locks the same map that loadDrawable reads, so neither sees the other half-done.
		synchronized (loader.imageCache) {
			if (drawable == null) {
				loader.imageCache.remove(key);
			} else {
				loader.imageCache.put(key, new SoftReference<Drawable>(drawable));
			}
		}
	}

	/** The drawable with paint drawn over it (for example a dark tint for the pressed state). */
	public static Drawable drawWithPaint(Drawable drawable, Paint paint) {
		// A drawable without an intrinsic size reports -1. Clamping to 1 gives createBitmap a
		// valid size.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		// The paint covers the whole area after the drawable is drawn, so its colour and alpha
		// tint everything beneath it.
		canvas.drawRect(0, 0, w, h, paint);
		return new BitmapDrawable(bitmap);
	}
}
