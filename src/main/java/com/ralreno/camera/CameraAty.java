/*
 * Holds the camera only while the screen is visible: it opens the camera in onResume and releases
 * it in onPause. The preview is attached to the SurfaceView's holder in onResume and again in
 * surfaceCreated, so it starts whichever of the two comes last. The shutter calls takePicture with
 * this as the JPEG callback. onPictureTaken writes the bytes to the image folder under a
 * millisecond name, makes a thumbnail with the same name, sets the result and closes.
 */
package com.ralreno.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.yiwen_expert.R;
import com.renvoria.FileOperateUtil;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.StringUtils2;

/**
 * The in-app camera: shows the preview and, on the shutter, keeps the shot in the album (the
 * picture and its thumbnail) and returns RESULT_OK.
 */
public class CameraAty extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback {

	private Camera camera;
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_shot);
		holder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (camera == null) {
			camera = StringUtils2.openCamera(-1);
		}
		// Without a camera the screen closes without setResult, so the caller gets the default
		// RESULT_CANCELED.
		if (camera == null) {
			showToastText(getString(R.string.camera) + getString(R.string.fail));
			finish();
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	@Override
	public void onPause() {
		// Releasing here lets other apps use the camera; clearing the field makes onResume open it
		// again.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.camera_shutter:
			if (camera != null) {
				// Only the JPEG callback is given; no shutter or raw callbacks are passed.
				camera.takePicture(null, null, this);
			}
			break;
		case R.id.common_title_TV_left:
			finish();
			break;
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera theCamera) {
		// The same name for the picture and the thumbnail is how AlbumItemAty finds the full
		// picture from a thumbnail path.
		String name = System.currentTimeMillis() + ".jpg";
		File image = new File(FileOperateUtil.getFolderPath(this, FileOperateUtil.TYPE_IMAGE), name);
		String thumb = FileOperateUtil.getFolderPath(this, FileOperateUtil.TYPE_THUMBNAIL) + File.separator + name;
		try {
			FileOutputStream out = new FileOutputStream(image);
			out.write(data);
			out.close();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		// On failure the picture file is deleted and no result is set, so the album sees
		// RESULT_CANCELED; the screen closes in both cases.
		if (ThumbnailUtils.createImageThumbnail(thumb, image.getAbsolutePath(), 1, false)) {
			setResult(RESULT_OK);
		} else {
			image.delete();
			showToastText(getString(R.string.camera) + getString(R.string.fail));
		}
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}
}
