/*
 * Builds the camera folder paths from external storage and the package name, creating the folders
 * on each call. A shot is removed by deriving its picture and video paths from the thumbnail path.
 */
package com.renvoria;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the in-app camera: each shot is kept as a picture under "Image" and a thumbnail of
 * the same name under "Thumbnail" (a video under "Video", as .mp4).
 */
public final class FileOperateUtil {

	public static final String TYPE_IMAGE = "Image";
	public static final String TYPE_THUMBNAIL = "Thumbnail";
	public static final String TYPE_VIDEO = "Video";

	public static String getFolderPath(Context context, String type) {
		File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName()
				+ File.separator + "camera" + File.separator + type);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * Deletes a thumbnail and the picture or video it stands for; false when the thumbnail could
	 * not be deleted.
	 */
	public static boolean deleteThumbFile(String thumbPath, Context context) {
		File thumb = new File(thumbPath);
		// Every "Thumbnail" in the path is replaced, so ".../camera/Thumbnail/12.jpg" becomes
		// ".../camera/Image/12.jpg". Only the thumbnail's own delete decides the result.
		new File(thumbPath.replace(TYPE_THUMBNAIL, TYPE_IMAGE)).delete();
		new File(thumbPath.replace(TYPE_THUMBNAIL, TYPE_VIDEO).replace(".jpg", ".mp4")).delete();
		return thumb.delete();
	}
}
