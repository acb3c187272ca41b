/*
 * Deprecated contract for storing images under a path, either from a stream with a PairMatcher or
 * from a bitmap, and for looking up a stored file by key.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public interface ImageStore {
	public boolean saveStream(String path, InputStream input, PairMatcher pair)
			throws IOException;

	public boolean saveBitmap(String path, Bitmap bitmap) throws IOException;

	public File getFile(String key);

}
