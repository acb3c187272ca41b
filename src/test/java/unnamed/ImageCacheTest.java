/*
 * Tests ImageLoader3 showing local files in ImageViews with DisplayOptions, and LruMemoryCache on
 * its own. Native graphics mode gives real bitmaps, so decoding and sizes are real. Loading
 * finishes off the main thread and its result reaches the view through the main looper, which is
 * why waitForImage polls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Images shown by the shared image cache, and the memory cache that keeps the ones used last.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

	/**
	 * Polls up to 250 rounds of 20 ms, about five seconds, while the view still shows before,
	 * idling the main looper each round so that posted results run. It returns whatever is shown
	 * at the end, which may still be before.
	 */
	private static Drawable waitForImage(ImageView view, Drawable before) throws InterruptedException {
		for (int i = 0; i < 250 && view.getDrawable() == before; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view.getDrawable();
	}

	@Test
	public void aPictureFileShowsAndIsThenServedFromMemory() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		File file = new File(ctx.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		// A 40 by 30 PNG is written to the cache directory, so a width of 40 proves the file was
		// decoded as written.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder().cacheInMemory(true).build();

		ImageView first = new ImageView(ctx);
		ImageLoader3.getInstance().displayImage(file.getPath(), first, options);
		Drawable shown = waitForImage(first, null);
		assertEquals(40, ((BitmapDrawable) shown).getBitmap().getWidth());

		ImageView second = new ImageView(ctx);
		ImageLoader3.getInstance().displayImage("file://" + file.getPath(), second, options);
		ImageLoader3.getInstance().displayImage(file.getPath(), second, options);
		assertSame(((BitmapDrawable) shown).getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
	}

	@Test
	public void aMissingPictureShowsTheFailureImage() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
		// failRes is set on the builder directly, and the failure drawable is checked by the
		// resource id it was created from.
		builder.failRes = com.ralreno.yiwen_expert.R.drawable.default_image_crack;
		ImageView view = new ImageView(ctx);
		ImageLoader3.getInstance().displayImage(new File(ctx.getCacheDir(), "gone.png").getPath(), view, builder.build());
		Drawable shown = waitForImage(view, null);
		assertEquals(com.ralreno.yiwen_expert.R.drawable.default_image_crack, shadowOf(shown).getCreatedFromResId());
	}

	@Test
	public void theLeastRecentlyUsedImageGoesFirstWhenFull() {
		Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// The capacity fits exactly two 10 by 10 ARGB_8888 bitmaps: 2 × 10 × 10 × 4 = 800 bytes,
		// so adding a third entry has to evict one.
		LruMemoryCache cache = new LruMemoryCache(2 * 10 * 10 * 4);
		cache.addEntry("a", a);
		cache.addEntry("b", b);
		// Looking a up makes it the most recently used, so adding c evicts b, not a.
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
		// Replacing a must give back the old bitmap's 400 bytes; b then brings the total to 800,
		// which still fits. Counting the old bitmap too would give 1200 and force an eviction.
		cache.addEntry("a", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		cache.addEntry("b", a);
		assertTrue(cache.values().size() == 2);
	}
}
