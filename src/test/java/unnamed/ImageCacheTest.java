package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image memory cache keeps the images used last within its size.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	@Test
	public void theLeastRecentlyUsedImageGoesFirstWhenFull() {
		Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		LruMemoryCache cache = new LruMemoryCache(2 * 10 * 10 * 4);
		cache.addEntry("a", a);
		cache.addEntry("b", b);
		assertSame(a, cache.lookup("a"));
		cache.addEntry("c", c);

		assertSame(a, cache.lookup("a"));
		assertNull(cache.lookup("b"));
		assertSame(c, cache.lookup("c"));
		assertEquals(2, cache.values().size());
	}

	@Test
	public void replacingAnEntryDoesNotCountItTwice() {
		Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		LruMemoryCache cache = new LruMemoryCache(2 * 10 * 10 * 4);
		cache.addEntry("a", a);
		cache.addEntry("a", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		cache.addEntry("b", a);
		assertEquals(2, cache.values().size());
	}
}
