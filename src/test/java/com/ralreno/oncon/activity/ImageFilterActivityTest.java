/*
 * Follows a getPhoto call from a web page through the camera and the grey filter and back to the
 * page. JSApiTest opens the page and sends the call with id 5. The test plays the camera by
 * writing a green JPEG where the capture intent asks, builds the filter screen from the intent the
 * photo getter starts, and hands each screen's result back by hand. Native graphics mode makes
 * bitmaps really encode, filter and decode, which the pixel check depends on.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ListView;

import com.ralreno.core.util.js.JSApiTest;
import com.ralreno.oncon.app.getphoto.GetPhotoActivity;
import com.ralreno.yiwen_expert.R;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Image filter (job 17): a web page asks for a photo from the camera; the user takes it, turns it
 * grey in the filter screen, and the page gets the grey picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFilterActivityTest {

	@Test
	public void pageGetsTheFilteredPhoto() throws Exception {
		WebViewActivity page = JSApiTest.exchangePage("1391" + System.currentTimeMillis() % 10000000);
		// The "5" is the call's id, and the page's answer is read back under the same id.
		JSApiTest.ask(page, "getPhoto", "5", "{\"source\":\"2\"}");
		GetPhotoActivity getter = AppStart.next(page, GetPhotoActivity.class);

		// The device's camera writes the shot where it is asked to.
		ShadowActivity.IntentForResult shooting = shadowOf(getter).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shooting.intent.getAction());
		Uri output = shooting.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap shot = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		// The colour's red, green and blue are 0x30, 0xC0 and 0x40, far apart, so only a real grey
		// filter can bring them within 2 of each other.
		shot.eraseColor(0xFF30C040);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// The result carries no data because the shot was already written to the EXTRA_OUTPUT
		// address.
		shadowOf(getter).receiveResult(shooting.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult filtering = shadowOf(getter).getNextStartedActivityForResult();
		// The filter screen is built from the intent the getter started, since that intent is only
		// recorded and not launched.
		ImageFilterActivity filter = Robolectric.buildActivity(ImageFilterActivity.class, filtering.intent).setup().get();
		ListView filters = (ListView) filter.findViewById(R.id.im_image_filter_list);
		Bitmap before = filter.currentBitmap;
		filters.performItemClick(null, 1, 1); // grey
		// The filter replaces currentBitmap with a new object, so the wait compares references
		// with the one held before the tap.
		AppStart.waitFor("the grey picture", () -> filter.currentBitmap != before);
		filter.findViewById(R.id.im_image_filter_ok).performClick();
		shadowOf(getter).receiveResult(filtering.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

		// The answer's err_msg field holds the photo as a JSON string, with the image as Base64
		// PNG.
		JSONObject photo = new JSONObject(JSApiTest.answer(page, "5").getString("err_msg"));
		assertEquals("png", photo.getString("imageType"));
		byte[] png = Base64.decode(photo.getString("image"), Base64.DEFAULT);
		// Grey means red, green and blue equal within the delta of 2. For example, pixel
		// 0xFF7A7B7A passes, since 0x7A and 0x7B differ by 1.
		int pixel = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(10, 10);
		assertEquals((pixel >> 16) & 0xFF, (pixel >> 8) & 0xFF, 2);
		assertEquals((pixel >> 8) & 0xFF, pixel & 0xFF, 2);
	}
}
