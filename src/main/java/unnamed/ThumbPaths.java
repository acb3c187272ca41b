/*
 * Builds two thumbnail directory paths, thumb0 and thumb1, under the package folder on external
 * storage when the class loads.
 */
package unnamed;

import android.os.Environment;

public final class ThumbPaths {
	
	public static final String thumb0Dir = Environment.getExternalStorageDirectory() + "/" + AppConstants.packageName + "/pic/thumb0/";
	public static final String thumb1Dir = Environment.getExternalStorageDirectory() + "/" + AppConstants.packageName + "/pic/thumb1/";
}
