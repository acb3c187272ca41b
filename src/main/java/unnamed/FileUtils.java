/*
 * Static helpers for paths and files. They check existence, split off extensions, make folders,
 * delete files by age, check free space, and copy a stream or a downloaded URL into a file.
 * Several method names run the same check or asset lookup. saveStream closes the input stream it
 * is given, and downloadFile relies on that.
 */
package unnamed;

import com.ralreno.oncon.application.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件操作
 */
public final class FileUtils {

	public static boolean exists(String path) {
		// A null or empty path returns false before any File is made.
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean fileExists(String path) {
		return exists(path);
	}

	public static boolean isFileExists(String path) {
		return exists(path);
	}

	/**
	 * A path names a file when it is not empty and does not end in a separator.
	 */
	public static boolean isValidPath(String path) {
		return path != null && path.trim().length() > 0 && !path.endsWith(File.separator);
	}

	public static String getExtension(String fileName) {
		// Only the last dot counts: "a.tar.gz" gives "gz", "README" gives "", and ".hidden" gives
		// "hidden".
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	public static void createDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static File[] listFiles(File dir) {
		return dir.listFiles();
	}

	public static InputStream openInputStream(String path) throws FileNotFoundException {
		return new FileInputStream(path);
	}

	/**
	 * An asset of the app, such as the face list exprfile.txt, or null when the app has none.
	 */
	public static InputStream getFile(String assetName) {
		try {
			return MyApplication.getInstance().getAssets().open(assetName);
		} catch (IOException e) {
			return null;
		}
	}

	public static InputStream getPath(String assetName) {
		return getFile(assetName);
	}

	/**
	 * Deletes the files in the folder and its subfolders that were last changed before the time,
	 * in milliseconds.
	 */
	public static void deleteFilesBefore(File dir, long time) {
		File[] files = dir.listFiles();
		// listFiles returns null for something that is not a folder or can't be read; then nothing
		// is done.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Subfolders are emptied by age but never deleted themselves.
				deleteFilesBefore(f, time);
			} else if (f.lastModified() < time) {
				f.delete();
			}
		}
	}

	/**
	 * Deletes the files in the folder and its subfolders, keeping the folders.
	 */
	public static void deleteFiles(File dir) {
		// Long.MAX_VALUE is later than any modification time, so every file matches.
		deleteFilesBefore(dir, Long.MAX_VALUE);
	}

	public static void deleteRecursively(File file) {
		// Children are deleted before the folder, because a folder must be empty to be deleted. A
		// plain file has null children and is deleted directly.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteRecursively(f);
			}
		}
		file.delete();
	}

	public static void checkStorageSpace(long needed, long free) throws IOException {
		// Equal amounts pass: needed 100 and free 100 do not throw.
		if (needed > free) {
			throw new IOException("not enough storage: " + needed + " > " + free);
		}
	}

	public static boolean saveStream(InputStream is, String path) throws IOException {
		if (is == null) {
			return false;
		}
		File file = new File(path);
		// A bare file name has no parent, so no folders are made for it.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// Both streams are closed even when a read or write throws, including the input stream
			// the caller passed in.
			out.close();
			is.close();
		}
		return true;
	}

	public static boolean downloadFile(String path, String url) throws IOException {
		// The URL goes through HttpHelper.local before connecting. The connection is closed
		// whether the copy succeeds or throws.
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpHelper.local(url)).openConnection();
		try {
			return saveStream(conn.getInputStream(), path);
		} finally {
			conn.disconnect();
		}
	}
}
