package com.ralreno.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.GridView;

import com.ralreno.yiwen_expert.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/**
 * Camera: from the album the user opens the camera, takes a picture, and finds it in the album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumAtyTest {

	@Test
	public void pictureTakenShowsInTheAlbum() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		AlbumAty album = Robolectric.buildActivity(AlbumAty.class).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.album_grid);
		int before = grid.getAdapter().getCount();

		View cameraCell = grid.getAdapter().getView(0, null, grid);
		grid.performItemClick(cameraCell, 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(CameraAty.class.getName(), started.intent.getComponent().getClassName());

		CameraAty camera = Robolectric.buildActivity(CameraAty.class, started.intent).setup().get();
		// The device hands over the shot as a JPEG.
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xFF40A040);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		camera.onPictureTaken(jpeg.toByteArray(), null);
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

		shadowOf(album).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(before + 1, grid.getAdapter().getCount());
		String thumb = (String) grid.getAdapter().getItem(1);
		assertTrue(thumb, thumb.contains("Thumbnail") && new File(thumb).exists());
		assertTrue(new File(thumb.replace("Thumbnail", "Image")).exists());
	}
}
