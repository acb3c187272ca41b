/*
 * Shows one image full screen, either from a local file or after downloading it by file id.
 * onCreate resolves the path and then takes one of two routes. An existing non-empty file is
 * decoded straight away. Otherwise the parent directory is created and an HTTP download starts
 * with a listener built from this activity. ImageHandler, reachable through getHandler, finishes
 * the work: message 1 decodes the downloaded file, and message 2 shows an error toast. Both routes
 * end in dismissPopup, which sizes and centres the view and hides the progress layout; onDestroy
 * recycles the bitmap.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsFactory;
import com.ralreno.oncon.widget.photoview.PhotoView;
import com.ralreno.yiwen_expert.R;

import java.io.File;

import unnamed.ImageDownloadListener;
import unnamed.ImageUtils;
import unnamed.StringUtils2;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button saveButton;
	private Button shareButton;
	private PhotoView photoView;
	private String fileId;
	private String filePath;
	private ViewGroup progressLayout;
	private Bitmap bitmap = null;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Created during activity construction, so it runs its messages on the looper of the thread
	 * that builds the activity.
	 */
	private ImageHandler handler = new ImageHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Bundle extras = getIntent().getExtras();
		fileId = extras.getString("fileid");
		filePath = extras.getString("filepath");

		setContentView(R.layout.imageshow);
		progressLayout = (ViewGroup) findViewById(R.id.imageshow__progressbar_layout);

		photoView = (PhotoView) findViewById(R.id.imageshow_image);
		backButton = (Button) findViewById(R.id.imageshow_back);
		saveButton = (Button) findViewById(R.id.imageshow_save);
		shareButton = (Button) findViewById(R.id.imageshow_share);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// A missing or empty path falls back to the temp directory plus the file id, so from here
		// on filePath is non-null, which the save and share buttons rely on.
		if (filePath == null || "".equals(filePath)) {
			filePath = SIXmppMessage.FILE_TEMP_DIC + fileId;
		}

		File downlodedFile = new File(filePath);
		// A zero-length file counts as absent and is downloaded again.
		if (downlodedFile.exists() && downlodedFile.length() > 0) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
			BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decode only fills in the option's width and height
			// and allocates no pixels, so a sample size can be chosen before the real decode.
			bitmapOption.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, bitmapOption);
			// The bounds, -1 and 1024 * 1920 (1,966,080) go to StringUtils2.calculateInSampleSize,
			// and its result becomes inSampleSize for the second decode, which allocates the
			// bitmap.
			bitmapOption.inSampleSize = StringUtils2.calculateInSampleSize(
					bitmapOption, -1, 1024 * 1920);
			bitmapOption.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, bitmapOption);
			photoView.setImageBitmap(bitmap);
			dismissPopup();
		} else if (fileId != null) {
			File fileDir = downlodedFile.getParentFile();
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			FastdfsFactory.create(this,
					FastdfsFactory.NetworkType.HTTP).download(fileId, filePath, new ImageDownloadListener(
					this));
		}
	}

	public static ImageHandler getHandler(ImageShowActivity imageshowActivity) {
		return imageshowActivity.handler;
	}

	/**
	 * Scales the bitmap down by the larger of its width and height ratios so it fits the screen
	 * with its aspect kept, then centres it with absolute coordinates; smaller images keep their
	 * own size. Example: a 3000x1000 bitmap on a 1080x1920 screen gives ratios 2.78 and 0.52, so
	 * the view becomes 1080x360 at (0, 780).
	 */
	private void dismissPopup() {
		try {
			photoView.setVisibility(View.VISIBLE);

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int posX;
			int posY;
			if (width > screenWidth || height > screenHeight) {
				float radioWidth = (float) width / (float) screenWidth;
				float radioHeight = (float) height / (float) screenHeight;
				float radio = radioWidth >= radioHeight ? radioWidth : radioHeight;
				radio = radio <= 0 ? 1 : radio;
				// Compound division by a float truncates the result back to int.
				width /= radio;
				height /= radio;
				posX = (screenWidth - width) / 2;
				posY = (screenHeight - height) / 2;
			} else {
				posX = (screenWidth - width) / 2;
				posY = (screenHeight - height) / 2;
			}
			AbsoluteLayout.LayoutParams imageParams = new AbsoluteLayout.LayoutParams(
					width, height, posX, posY);
			photoView.setLayoutParams(imageParams);
			progressLayout.setVisibility(View.GONE);

		} catch (Exception e) {
			// Reached, for example, when decoding failed and bitmap is null; the progress layout
			// then stays visible.
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageshow_back:
			finish();
			break;
		case R.id.imageshow_save:
			if (filePath != null) {
				ImageUtils.copyImageToDir(this, filePath, ImageUtils.imagesDir);
			}
			break;
		case R.id.imageshow_share:
			// Shares the file as an ACTION_SEND stream through a chooser. A failure to start the
			// chooser shows the not-supported toast, and a missing file shows the not-exist toast.
			File downlodedFile = new File(filePath);
			if (downlodedFile.exists()) {
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.im_imageshow_share_pic));
					intent.putExtra(Intent.EXTRA_TITLE,
							getString(R.string.im_imageshow_share));
					Uri u = Uri.fromFile(downlodedFile);
					intent.putExtra(Intent.EXTRA_STREAM, u);
					intent.setType("image/*");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));
				} catch (Exception e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
					showToast(R.string.im_imageshow_not_surpport);
				}
			} else {
				showToast(R.string.im_imageshow_pic_not_exist);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public final class ImageHandler extends Handler {
		private ImageShowActivity activity;

		private ImageHandler() {
			super();
			this.activity = ImageShowActivity.this;
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			// Message 1 replaces any current bitmap with a decode of filePath made without a
			// sample size, then lays it out through dismissPopup.
			case 1:
				if (this.activity.photoView != null) {
					if (this.activity.bitmap != null
							&& !this.activity.bitmap.isRecycled()) {
						this.activity.bitmap.recycle();
						System.gc();
					}
					this.activity.bitmap = BitmapFactory
							.decodeFile(this.activity.filePath);
					this.activity.photoView
							.setImageBitmap(this.activity.bitmap);
					this.activity.dismissPopup();
					this.activity.photoView.invalidate();
				}
				break;
			// Message 2 shows the load-error toast; any other what value is ignored.
			case 2:
				this.activity.showToast(R.string.im_imageshow_error);
				break;
			}

			super.handleMessage(message);
		}
	}

	@Override
	protected void onDestroy() {
		// Recycling frees the pixel memory before the activity goes away, and the null check keeps
		// a second call harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		super.onDestroy();
	}
}
