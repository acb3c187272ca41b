/*
 * Works out decode sample sizes and display scales for bitmaps, bounded by a square maximum read
 * once from OpenGL when the class loads. resolveTargetSize fills in missing target dimensions from
 * the raw size, calculateSampleSize then picks a subsampling factor, and calculateScale gives the
 * remaining float scale.
 */
package unnamed;

import android.opengl.GLES10;

/**
 * 位图尺寸计算公式类
 */
public final class BitmapSizes {
	/**
	 * Both sides use the GL maximum texture size, and neither is ever below 2048.
	 */
	private static ImageSize maxBitmapSize;
	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxWidth = Math.max(maxTextureSize[0], 2048);
		int maxHeight = Math.max(maxTextureSize[0], 2048);
		maxBitmapSize = new ImageSize(maxWidth, maxHeight);
	}

	/**
	 * A width or height of zero or less counts as unspecified and takes the raw image's value.
	 */
	public static ImageSize resolveTargetSize(TargetSize size, ImageSize rawSize) {
		int width = size.width();
		if (width <= 0) {
			width = rawSize.width;
		}
		int height = size.height();
		if (height <= 0) {
			height = rawSize.height;
		}
		return new ImageSize(width, height);
	}

	/**
	 * Example for a 4000x3000 image and a 1000x1000 target: FIT_INSIDE gives 2 with powers of two
	 * (the 2000x1500 halves exceed the target once) and max(4,3)=4 without them. CROP gives 2 and
	 * min(4,3)=3. The non-power path divides by the target sides, so they must be nonzero.
	 */
	public static int calculateSampleSize(ImageSize imageSize, ImageSize targetSize, ScaleMode scaleMode, boolean isPowerOf2) {
		int samplingSize = 1;
		int width = imageSize.width;
		int height = imageSize.height;
		int targetWidth = targetSize.width;
		int targetHeight = targetSize.height;
		switch (scaleMode) {
			case FIT_INSIDE:
				if (isPowerOf2) {
					int halfWidth = width / 2;
					int halfHeight = height / 2;
					while ((halfWidth / samplingSize) > targetWidth || (halfHeight / samplingSize) > targetHeight) {
						samplingSize *= 2;
					}
				} else {
					samplingSize = Math.max(width / targetWidth, height / targetHeight);
				}
				break;
			case CROP:
				if (isPowerOf2) {
					int halfWidth = width / 2;
					int halfHeight = height / 2;
					while ((halfWidth / samplingSize) > targetWidth && (halfHeight / samplingSize) > targetHeight) {
						samplingSize *= 2;
					}
				} else {
					samplingSize = Math.min(width / targetWidth, height / targetHeight);
				}
				break;
		}
		// Targets larger than the image can yield 0 (500/1000), which is raised to 1.
		samplingSize = samplingSize > 0 ? samplingSize : 1;

		int maxWidth = BitmapSizes.maxBitmapSize.width;
		int maxHeight = BitmapSizes.maxBitmapSize.height;
		// Keeps growing the factor, by doubling or by one, until the sampled image fits within the
		// GL maximum.
		while (width / samplingSize > maxWidth || height / samplingSize > maxHeight) {
			if (isPowerOf2) {
				samplingSize *= 2;
			} else {
				samplingSize += 1;
			}
		}
		return samplingSize;
	}

	/**
	 * 计算图片最大的压缩倍数
	 *
	 * @param rawSize     原始尺寸
	 * @return 压缩倍数
	 */
	public static int calculateMaxSampleSize(ImageSize rawSize) {
		int width = rawSize.width;
		int height = rawSize.height;
		int maxWidth = BitmapSizes.maxBitmapSize.width;
		int maxHeight = BitmapSizes.maxBitmapSize.height;
		// Example: a 5000x3000 image against 2048 gives ceil(2.44)=3 and ceil(1.46)=2, so the
		// result is 3.
		int widthSample = (int) Math.ceil((float) width / maxWidth);
		int heightSample = (int) Math.ceil((float) height / maxHeight);
		return Math.max(widthSample, heightSample);
	}

	/**
	 * 计算缩放比例
	 *
	 * @param sourceSize  原始尺寸
	 * @param targetSize  目标尺寸
	 * @param scaleMode   缩放模式
	 * @param keepInPixel 是否保持图像大小为像素
	 * @return 缩放比例
	 */
	public static float calculateScale(ImageSize sourceSize,
									   ImageSize targetSize, ScaleMode scaleMode, boolean keepInPixel) {
		int srcWidth = sourceSize.width;
		int srcHeight = sourceSize.height;

		int targetWidth = targetSize.width;
		int targetHeight = targetSize.height;

		int scaleWidth = targetWidth;
		int scaleHeight = targetHeight;

		float widthScale = (float) srcWidth / targetWidth;
		float heightScale = (float) srcHeight / targetHeight;
		// The side that must shrink most fixes the other side: 4000x3000 into 1000x1000 gives
		// 1000x750 in FIT_INSIDE and 1333x1000 in CROP.
		if ((scaleMode == ScaleMode.FIT_INSIDE && widthScale >= heightScale) || (scaleMode == ScaleMode.CROP && widthScale < heightScale)) {
			scaleHeight = (int) (srcHeight / widthScale);
		} else {
			scaleWidth = (int) (srcWidth / heightScale);
		}

		float scale = 1;
		// Without keepInPixel, scaling happens only when both sides shrink, so images are never
		// enlarged; with it, any change to both sides scales. Continuing the example, FIT_INSIDE
		// returns 1000/4000 = 0.25.
		if ((!keepInPixel && scaleWidth < srcWidth && scaleHeight < srcHeight)
				|| (keepInPixel && (scaleWidth != srcWidth && scaleHeight != srcHeight))) {
			scale = (float) scaleWidth
					/ srcWidth;
		}
		return scale;
	}
}
