package com.ralreno.drawimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreviewImageList;

/**
 * Drawing on an image: the user draws a stroke on a picture and saves it; the caller gets the
 * picture's position back and the drawn picture in the preview list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {

	@Test
	public void drawnPictureIsSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "todraw.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap white = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		white.eraseColor(0xFFFFFFFF);
		white.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent intent = new Intent().putExtra("BackgroundBitmapPath", picture.getAbsolutePath()).putExtra("imagePostion", 1);
		DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		View canvas = activity.findViewById(R.id.drawview);
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
		for (int i = 1; i <= 10; i++) {
			canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 40 + i * 10, 40 + i * 8, 0));
		}
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 140, 120, 0));
		activity.findViewById(R.id.save_tv).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("imagePostion", -1));
		assertEquals(1, PreviewImageList.images.size());
		String saved = PreviewImageList.images.get(0).imagePath;
		assertNotNull(BitmapFactory.decodeFile(saved));
	}
}
