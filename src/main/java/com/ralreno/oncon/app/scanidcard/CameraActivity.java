/*
 * onResume opens the camera, starts the preview once the surface is valid and schedules
 * CameraAutoCaptureTask every second and CameraRefreshTask every three seconds on a Timer; onPause
 * cancels both and releases the camera. onPreviewFrame only keeps the latest frame in previewData.
 * CaptureThread recognizes a frame away from the UI thread and reports to the handler. The static
 * accessors expose processing, remaining, the hint, the overlay and the handler to code outside
 * the class, and restartScan and retryCapture reset the tries and the focus.
 */
package com.ralreno.oncon.app.scanidcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobilevision.idcardrecog.IDCardInfo;
import com.mobilevision.idcardrecog.IDCardRecog;
import com.ralreno.core.util.js.GetIDCard;
import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;

import java.util.Timer;

import unnamed.CameraAutoCaptureTask;
import unnamed.CameraHandler;
import unnamed.CameraRefreshTask;
import unnamed.StringUtils2;

/**
 * Reads an ID card from the camera preview for the web page's getIdCard call: a frame is handed
 * to the recognizer every second while tries remain, and the card read is returned through
 * GetIDCard.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final int TRIES = 3;

	/**
	 * Overwritten by each preview frame, so a reader sees only the most recent one, or null before
	 * the first frame.
	 */
	public byte[] previewData;
	private Camera camera;
	private Camera.Size previewSize;
	private boolean processing;
	/**
	 * Tries left in the current round; restartScan sets it back to TRIES.
	 */
	private int remaining = TRIES;
	private int scanMode = 0;
	private TextView hintView;
	private OverlayView overlayView;
	private SurfaceHolder holder;
	private Timer timer;
	private final Handler handler = new CameraHandler(this);

	public static void setProcessing(CameraActivity a, boolean processing) {
		a.processing = processing;
	}

	public static boolean isProcessing(CameraActivity a) {
		return a.processing;
	}

	public static TextView getHintView(CameraActivity a) {
		return a.hintView;
	}

	public static OverlayView getOverlayView(CameraActivity a) {
		return a.overlayView;
	}

	public static int getRetryCount(CameraActivity a) {
		return a.remaining;
	}

	public static int getPendingCount(CameraActivity a) {
		return a.remaining;
	}

	public static void setRemaining(CameraActivity a, int remaining) {
		a.remaining = remaining;
	}

	public static Handler getMessageHandler(CameraActivity a) {
		return a.handler;
	}

	public static int getScanMode(CameraActivity a) {
		return a.scanMode;
	}

	/** The card's edges were seen: the count of tries starts again. */
	public static void restartScan(CameraActivity a) {
		a.processing = false;
		a.remaining = TRIES;
	}

	/** Focuses again before the next tries. */
	public static void retryCapture(CameraActivity a) {
		// Without a camera, as before onResume or after onPause, nothing happens.
		if (a.camera != null) {
			try {
				// autoFocus throws a RuntimeException when focusing fails; the exception is logged
				// so that a failed focus does not end the scan.
				a.camera.autoFocus(null);
			} catch (RuntimeException e) {
				Log.w("com.ralreno.yiwen_expert", e);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		SurfaceView surfaceView = new SurfaceView(this);
		root.addView(surfaceView);
		overlayView = new OverlayView(this);
		root.addView(overlayView);
		hintView = new TextView(this);
		hintView.setTextColor(Color.WHITE);
		hintView.setText(R.string.put_idcard_in_correct_place);
		root.addView(hintView);
		setContentView(root);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If no camera can be opened, the screen closes at once, before any timer is scheduled.
		camera = StringUtils2.openCamera(-1);
		if (camera == null) {
			finish();
			return;
		}
		try {
			previewSize = camera.getParameters().getPreviewSize();
			camera.setPreviewCallback(this);
			// The surface may not exist yet on the first resume; in that case surfaceCreated
			// attaches it and starts the preview.
			if (holder.getSurface() != null && holder.getSurface().isValid()) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		// A new Timer is made on each resume, since onPause cancels the old one and a cancelled
		// Timer takes no new tasks.
		timer = new Timer();
		timer.schedule(new CameraAutoCaptureTask(this), 1000, 1000);
		timer.schedule(new CameraRefreshTask(this), 3000, 3000);
	}

	@Override
	public void onPause() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (camera != null) {
			// The callback is removed before stopPreview and release, so no frame arrives for a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera theCamera) {
		previewData = data;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Before onResume has opened a camera nothing starts here; onResume starts the preview
		// itself if the surface is valid by then.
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

	/**
	 * Reads one frame. A card read goes back to the page and closes the screen; otherwise the
	 * handler gets what 1 with arg1 0 (no card in the frame, edges unknown) or 2 (a failed try).
	 */
	public final class CaptureThread extends Thread {
		private final Handler target;
		private final byte[] data;
		private final boolean[] edges;

		public CaptureThread(Handler target, byte[] data, int scanMode, boolean[] edges) {
			this.target = target;
			this.data = data;
			this.edges = edges;
		}

		@Override
		public void run() {
			IDCardInfo info = null;
			// Recognition runs only with both a frame and a preview size; with a frame but no
			// size, info stays null and arg1 is 2.
			if (data != null && previewSize != null) {
				info = IDCardRecog.recognize(data, previewSize.width, previewSize.height);
			}
			if (info != null) {
				// On success, finish is called from this worker thread and the handler is not
				// told.
				GetIDCard.getInstance(CameraActivity.this, null).returnIDCard(info);
				finish();
				return;
			}
			target.obtainMessage(1, data == null ? 0 : 2, 0).sendToTarget();
		}
	}

	/** The frame the card is to be placed in; a seen edge is drawn green. */
	public static final class OverlayView extends View {
		public final boolean[] drawEdges = new boolean[4];
		private final Paint paint = new Paint();

		OverlayView(Context context) {
			super(context);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth();
			int h = getHeight();
			int left = w / 10, right = w - w / 10;
			// The frame spans 80% of the width, has height width*54/86 and is centered vertically;
			// e.g. 1080 by 1920 gives left 108, right 972, height 542 by integer division, top 689
			// and bottom 1231.
			int top = (h - (right - left) * 54 / 86) / 2, bottom = h - top;
			float[][] lines = { { left, top, right, top }, { right, top, right, bottom },
					{ left, bottom, right, bottom }, { left, top, left, bottom } };
			for (int i = 0; i < 4; i++) {
				// Edges are drawn in the order top, right, bottom, left, which is the order of
				// drawEdges; a change to drawEdges shows only after the view is invalidated.
				paint.setColor(drawEdges[i] ? Color.GREEN : Color.WHITE);
				canvas.drawLine(lines[i][0], lines[i][1], lines[i][2], lines[i][3], paint);
			}
		}
	}
}
