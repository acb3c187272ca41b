/*
 * Stands in for the media store under the "media" authority. add writes a compressed picture into
 * the cache directory and remembers its path. uri turns that path into a content address ending in
 * its list position. query answers with _ID, DATA and DATE_ADDED rows built from the list. The
 * path list is static, so reset must run before each test to empty it and register the provider
 * again.
 */
package com.ralreno.oncon.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's gallery for the tests: the pictures that the test writes, newest first, served
 * under the media authority as the system's picker and media store would.
 */
public final class Gallery extends ContentProvider {
	/**
	 * A path's index in this list is its _ID. The list is static because Robolectric creates the
	 * provider instance itself, while add and uri are called statically.
	 */
	private static final List<String> paths = new ArrayList<String>();

	/** Empties the gallery and serves it. */
	public static void reset() {
		paths.clear();
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Writes the picture as a JPEG into the gallery and returns its path. */
	public static String add(String name, Bitmap picture) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The format follows the name: .png gives PNG and anything else JPEG. The quality of
			// 90 only matters for JPEG.
			picture.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		paths.add(file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	/** The content address of a picture, as the system's picker hands it back. */
	public static Uri uri(String path) {
		// The last path segment is the picture's position in the list; for example, the second
		// picture added gives an address ending in /1.
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(paths.indexOf(path)));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED };
		MatrixCursor cursor = new MatrixCursor(columns);
		String id = uri.getLastPathSegment();
		for (int i = 0; i < paths.size(); i++) {
			// A last segment that is not all digits, as with the bare collection address, lists
			// every picture. A numeric one picks only that position.
			if (!id.matches("\\d+") || Integer.parseInt(id) == i) {
				// DATE_ADDED falls as the index rises: 1000 for the first picture, 999 for the
				// second. Sorting by it descending therefore keeps the order of adding, and the
				// requested order argument itself is ignored.
				cursor.addRow(new Object[] { String.valueOf(i), paths.get(i), String.valueOf(1000 - i) });
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
