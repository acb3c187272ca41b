/*
 * The instance holds no state: getInstance, prepare and init only create it. decodeFile and save
 * pass straight through to the static readBitmap and saveBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads a picture file into a bitmap and writes a bitmap to a file as PNG.
 */
public final class BitmapFileReader {
	private static BitmapFileReader instance;

	public static synchronized BitmapFileReader getInstance() {
		if (instance == null) {
			instance = new BitmapFileReader();
		}
		return instance;
	}

	public static void prepare() {
		getInstance();
	}

	public static void init() {
		getInstance();
	}

	/** null when the file holds no picture. */
	public static Bitmap readBitmap(String path) throws IOException {
		// A missing file throws FileNotFoundException here. The finally block closes the stream
		// even when decoding throws.
		FileInputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	public final Bitmap decodeFile(String path) throws IOException {
		return readBitmap(path);
	}

	public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality of 100 has no effect. Missing parent folders are
			// created above.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	public static void save(String path, Bitmap bitmap) throws IOException {
		saveBitmap(path, bitmap);
	}
}
