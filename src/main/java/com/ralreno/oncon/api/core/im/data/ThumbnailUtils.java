/*
 * Writes a downsized JPEG of an image file in two decoding passes. The first pass reads only the
 * size to pick a power-of-two sample rate, and the second decodes at that rate. A final scale
 * brings the longer side to no more than 512. extractThumbnail hands straight to Android's
 * centre-cropping ThumbnailUtils.
 */
package com.ralreno.oncon.api.core.im.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes the JPEG thumbnails of pictures that are sent, collected or uploaded.
 */
public final class ThumbnailUtils {

	/** The longer side of a kind 1 (mini) thumbnail. */
	private static final int MINI_SIZE = 512;

	/**
	 * Writes a JPEG of src, its longer side at most 512 pixels for kind 1, to dst (which may be
	 * src itself). The flag is taken as the callers pass it; the thumbnail is the same either
	 * way. Returns false when src can't be read or dst can't be written.
	 */
	public static boolean createImageThumbnail(String dst, String src, int kind, boolean flag) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		// Bounds of 0 or less mean src is missing or not a decodable image.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return false;
		}
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// Doubles the sample while the sampled side would still be at least 512, so sampling never
		// undershoots the target. Example: a 3000-pixel side gives sample 4 and a 750-pixel
		// decode, which the scale below brings to 512.
		while (longer / (sample * 2) >= MINI_SIZE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null) {
			return false;
		}
		float scale = Math.min(1f, (float) MINI_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		if (scale < 1f) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			// The full-size bitmap is freed at once; the finally block frees whichever bitmap
			// remains.
			bitmap.recycle();
			bitmap = scaled;
		}
		try {
			// src is fully decoded before dst is opened, which is why dst may be src itself.
			File out = new File(dst);
			if (out.getParentFile() != null) {
				out.getParentFile().mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			bitmap.recycle();
		}
	}

	public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
		return android.media.ThumbnailUtils.extractThumbnail(source, width, height);
	}
}
