/*
 * Writes streams and bitmaps to files in one folder, each named by the transformer from its key.
 * getFile gives readers and writers the same path. Streams go first to a .tmp file beside the
 * target and are renamed only when the copy succeeds.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache of images without limits: files go to the first folder, or to the second when the
 * first can't be written, each under the name the transformer gives its key.
 */
public class FileTransformTask implements ImageStore {
	private final File dir;
	private final StringTransformer nameGenerator;

	public FileTransformTask(File cacheDir, File reserveDir, StringTransformer nameGenerator) {
		// The folder is chosen once, here. The cache folder must be non-null, must exist or be
		// creatable, and must be writable; otherwise the reserve folder is used.
		this.dir = cacheDir != null && (cacheDir.exists() || cacheDir.mkdirs()) && cacheDir.canWrite() ? cacheDir
				: reserveDir;
		this.nameGenerator = nameGenerator;
	}

	@Override
	public File getFile(String key) {
		return new File(dir, nameGenerator.transform(key));
	}

	@Override
	public boolean saveStream(String path, InputStream input, PairMatcher pair) throws IOException {
		File file = getFile(path);
		// Writing to a side file keeps a half-written image from appearing under the real name.
		File tmp = new File(file.getPath() + ".tmp");
		boolean loaded;
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
		try {
			loaded = StringUtils2.copyStream(input, os, pair, 32 * 1024);
		} finally {
			os.close();
		}
		// A failed copy and a failed rename both delete the temp file and return false.
		if (loaded && tmp.renameTo(file)) {
			return true;
		}
		tmp.delete();
		return false;
	}

	@Override
	public boolean saveBitmap(String path, Bitmap bitmap) throws IOException {
		// Bitmaps are written straight to the final name as PNG, which is lossless, so the quality
		// value of 100 has no effect.
		OutputStream os = new BufferedOutputStream(new FileOutputStream(getFile(path)));
		try {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			os.close();
		}
	}
}
