/*
 * photoPath is one static value shared by every getter, so only the latest launch's path is known
 * and each launch replaces it. Thumbnail paths live in a Thumbnail folder under
 * CachePaths.friendCircleDir, created on demand.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralreno.core.util.corpimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the system camera or gallery for a picture, remembers where the camera writes it,
 * and hands a picked bitmap to the square crop screen, whose result comes back as 2002.
 */
public final class CameraLauncher {

	/** Where the last camera shot is written; callers clear it once they have read it. */
	public static String photoPath;

	private static String cameraDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "Camera");
		dir.mkdirs();
		// Ends with a separator so a file name can be appended directly.
		return dir.getAbsolutePath() + File.separator;
	}

	private static String thumbnailDir() {
		File dir = new File(CachePaths.friendCircleDir, "Thumbnail");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** Opens the camera; the picture lands at getPhotoPath(). */
	public static void launch(Activity activity, int requestCode) {
		// A millisecond timestamp as the name keeps shots apart.
		photoPath = cameraDir() + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera app writes the full picture to this file, so the result is
		// read from photoPath rather than from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		activity.startActivityForResult(intent, requestCode);
	}

	public static void open(Activity activity, int requestCode) {
		launch(activity, requestCode);
	}

	public static void pickFromGallery(Activity activity, int requestCode) {
		// The returned intent carries the picked picture as a content Uri.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	public static String getPhotoPath() {
		return photoPath;
	}

	public static String getOutputPath() {
		return photoPath;
	}

	public static String getCameraImagePath() {
		return photoPath;
	}

	public static String getImagePath() {
		return photoPath;
	}

	/** The thumbnail file that stands for a picked picture, named after it. */
	public static String getThumbnailPath(String src) {
		// Keeps only the file name: "/a/b/x.jpg" maps to the thumbnail folder plus "x.jpg".
		return thumbnailDir() + new File(src).getName();
	}

	public static String getTargetPath(String src) {
		return getThumbnailPath(src);
	}

	/** Opens the square crop screen on the bitmap; a null bitmap starts nothing. */
	public static void startCrop(Activity activity, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// One fixed file, overwritten by every crop.
		File file = new File(thumbnailDir(), "crop_source.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			return;
		}
		Intent intent = new Intent(activity, CropImage.class);
		intent.putExtra("image-path", file.getAbsolutePath());
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Asks the crop screen for a 1:1 result and expects it back under request code 2002.
		activity.startActivityForResult(intent, 2002);
	}

	public static void applyBitmap(Activity activity, Bitmap bitmap) {
		startCrop(activity, bitmap);
	}
}
