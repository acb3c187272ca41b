/*
 * An immutable set of options made by DisplayOptionsBuilder. build copies each builder field into
 * a new DisplayOptions, so changing the builder afterwards does not alter options already built.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * How ImageCache shows one image: the placeholders while loading, for an empty uri and on
 * failure (0 = none), whether it is kept in memory and on disk, how it is decoded and shown.
 */
public final class DisplayOptions {
	final int loadingRes;
	final int emptyUriRes;
	final int failRes;
	final boolean cacheInMemory;
	final boolean cacheOnDisk;
	final Bitmap.Config bitmapConfig;
	final ScaleMode scaleType;
	final FadeDisplayer displayer;

	DisplayOptions(DisplayOptionsBuilder b) {
		loadingRes = b.loadingRes;
		emptyUriRes = b.emptyUriRes;
		failRes = b.failRes;
		cacheInMemory = b.cacheInMemory;
		cacheOnDisk = b.cacheOnDisk;
		bitmapConfig = b.bitmapConfig;
		scaleType = b.scaleType;
		displayer = b.displayer;
	}

	/**
	 * Defaults: no placeholders (0), no memory or disk caching, FIT_INSIDE scaling, ARGB_8888
	 * decoding and a null displayer. The placeholder ids and scaleType have no setters and are
	 * assigned directly.
	 */
	public static class DisplayOptionsBuilder {
		public int loadingRes;
		public int emptyUriRes;
		public int failRes;
		public boolean cacheInMemory;
		public boolean cacheOnDisk;
		public ScaleMode scaleType = ScaleMode.FIT_INSIDE;
		Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
		FadeDisplayer displayer;

		public DisplayOptionsBuilder cacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		public DisplayOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
			this.bitmapConfig = config;
			return this;
		}

		public DisplayOptionsBuilder displayer(FadeDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		/**
		 * Each call returns a new instance, so one builder can make several option sets.
		 */
		public DisplayOptions build() {
			return new DisplayOptions(this);
		}
	}
}
