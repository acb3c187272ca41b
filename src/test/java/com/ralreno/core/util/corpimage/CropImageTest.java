package com.ralreno.core.util.corpimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraLauncher;

/**
 * Crop: a picked picture goes to the square crop screen, and saving returns the centred box.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

	private static CropImage openCrop(Activity from, Bitmap picture) throws Exception {
		CameraLauncher.startCrop(from, picture);
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(2002, started.requestCode);
		assertEquals(CropImage.class.getName(), started.intent.getComponent().getClassName());
		CropImage crop = Robolectric.buildActivity(CropImage.class, started.intent).setup().get();
		// The box is laid out once the background job has handed the picture to the view.
		for (int i = 0; i < 50 && crop.highlightView == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(crop.highlightView);
		return crop;
	}

	@Test
	public void savingReturnsTheCentredSquare() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF2080C0);
		CropImage crop = openCrop(from, picture);

		crop.findViewById(R.id.crop_save).performClick();

		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Intent result = shadowOf(crop).getResultIntent();
		Bitmap cropped = BitmapFactory.decodeFile(result.getData().getPath());
		assertEquals(160, cropped.getWidth());
		assertEquals(160, cropped.getHeight());
		// The picture travels as a JPEG, so its colour comes back within a few steps.
		assertEquals(0x80, (cropped.getPixel(80, 80) >> 8) & 0xFF, 4);
	}

	@Test
	public void cancelSkipsTheEmptyResultOnce() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		CropImage crop = openCrop(from, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		CropImage.ignoreResult = false;

		crop.findViewById(R.id.crop_discard).performClick();

		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		assertTrue(CropImage.ignoreResult);
		CropImage.ignoreResult = false;
	}
}
