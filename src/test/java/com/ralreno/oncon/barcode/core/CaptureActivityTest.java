package com.ralreno.oncon.barcode.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralreno.core.util.js.OpenScan;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Barcode scan: a QR code picture picked from the album is decoded and its text handed to the
 * page that opened the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

	private static String writeCode(File dir, String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		File file = new File(dir, "code.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void pickedCodeIsDecodedAndReturnedToThePage() throws Exception {
		final String[] returned = new String[1];
		OpenScan.clear();
		OpenScan.getInstance(null, new OpenScan.OpenScanListener() {
			@Override
			public void openScan(String result) {
				returned[0] = result;
			}
		});
		android.content.Intent intent = new android.content.Intent().putExtra("dealCode", false);
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		activity.imagePath = writeCode(activity.getCacheDir(), "hello yiwen");

		Thread decode = new Thread(new unnamed.DecodeRunnable(activity));
		decode.start();
		decode.join();
		ShadowLooper.idleMainLooper();

		assertEquals("{\"type\":\"2\",\"content\":\"hello yiwen\"}", returned[0]);
		assertTrue(activity.isFinishing());
		OpenScan.clear();
	}

	@Test
	public void pictureWithoutCodeDecodesToNothing() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		blank.eraseColor(0xFFFFFFFF);
		File file = new File(activity.getCacheDir(), "blank.png");
		FileOutputStream out = new FileOutputStream(file);
		blank.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertNull(activity.decodeImage(file.getAbsolutePath()));
	}
}
