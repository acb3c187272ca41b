/*
 * Runs a full-screen doodle editor over an image. onCreate copies the inherited screen size into
 * BrushConfig's shared static fields, wires the views and posts DrawInitRunnable to place the
 * toolbar once layout is done. If the extras name an existing non-empty file, it queues message
 * 0x01 so that ToolMessageHandler decodes that file into DrawView after onCreate returns. The
 * toolbar can be dragged and snaps to a screen corner when released, and a tap on it toggles the
 * palette together with DrawView's draw mode. Saving exports through DrawView, replaces
 * PreviewImageList's shared selection with the exported path and returns the image position to the
 * caller.
 */
package com.ralreno.drawimage;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.BrushConfig;
import unnamed.ImageItem;
import unnamed.PreviewImageList;
import unnamed.StringUtils2;
import unnamed.DrawInitRunnable;
import unnamed.DrawNoopClickListener;
import unnamed.ColorPickerBar;

/*=====================
*@Title:DrawActivity
*@Description: 图片涂鸦绘制页面
=======================*/
public class DrawActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	 /**
     * 自定义的画布控件
     */
	private DrawView drawView;
	/**
     * 预览图片
     */
	private ImageView previewImage;
	 /**
     * 图片的位置
     */
	private int imagePosition = Integer.valueOf(-1);
	/**
     *  调色板的布局
     */
	private RelativeLayout editLayout;

	/**
	 * Draggable tool handle. onTouch and snapToolbarToCorner move it by rewriting the leftMargin
	 * and topMargin of its RelativeLayout params.
	 */
	private FrameLayout toolbar;

	/**
	 * The palette images that togglePalette shows and hides as one group.
	 */
	private ImageView backgroundImage,  redButton, blueButton, yellowButton,
			eraserButton;
	/**
     *  顶部导航条
     */
	private LinearLayout topBar;
	 /**
     *  调色板中两点移动的X坐标轴距离
     */
	private int touchOffsetX;
	/**
     *  调色板中两点移动的Y坐标轴距离
     */
	private int touchOffsetY;
	 /**
     *  按下状态的x坐标
     */
	private int downRawX;
	/**
     *  按下状态的Y坐标
     */
	private int downRawY;
	 /**
     *  涂鸦图片的Bitmap
     */
	private Bitmap bitmap = null;
	/**
     *  涂鸦图片的Bitmap路径
     */
	private String bitmapPath = "";
	/**
     *  整个页面的根布局
     */
	private ViewGroup rootView;
	 /**
     *  调色板的屏幕宽度
     */
	private int screenWidth2;
    /**
    * 调色板的屏幕高度
    */
	private int screenHeight2;

	/**
	 * Static accessors let code outside the class reach the palette layout and the screen size.
	 * snapToolbarToCorner halves that screen size to choose a corner, and both values stay 0 until
	 * they are set.
	 */
	public static RelativeLayout getEditLayout(DrawActivity drawActivity) {
		return drawActivity.editLayout;
	}

	public static void setScreenWidth(DrawActivity drawActivity,
			int screenWidth) {
		drawActivity.screenWidth2 = screenWidth;
	}

	public static int getScreenWidth(DrawActivity drawActivity) {
		return drawActivity.screenWidth2;

	}

	public static void setScreenHeight(DrawActivity drawActivity,
			int screenHeight) {
		drawActivity.screenHeight2 = screenHeight;
	}

	public static int getScreenHeight(DrawActivity drawActivity) {
		return drawActivity.screenHeight2;
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs it, so
	 * message 0x01 is handled on that thread after onCreate has returned.
	 */
	private ToolMessageHandler          handler2 = new ToolMessageHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window flags are applied before setContentView inflates the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// BrushConfig's size is static state shared with other classes. onActivityResult divides
		// picked-image sizes by it, so it must be set first.
		BrushConfig.screenWidth = screenWidth;
		BrushConfig.screenHeight = screenHeight;
		BrushConfig.paint.setColor(Color.LTGRAY);
		BrushConfig.paint.setStrokeWidth(2);

		setContentView(R.layout.draw);

		rootView = (ViewGroup) this.findViewById(R.id.drawroot);
		editLayout = (RelativeLayout) this.findViewById(R.id.edit_img_rl);
		findViewById(R.id.edit_img_palette);
		toolbar = (FrameLayout) findViewById(R.id.edit_img_toolbar);
		backgroundImage = (ImageView) findViewById(R.id.edit_img_bg2);

		yellowButton = (ImageView) findViewById(R.id.edit_img_yellow);
		blueButton = (ImageView) findViewById(R.id.edit_img_blue);
		redButton = (ImageView) findViewById(R.id.edit_img_red);
		eraserButton = (ImageView) findViewById(R.id.edit_img_enrase);
		// 屏幕拖拽监听
		toolbar.setOnTouchListener(this);
		// 布局完成后放置工具栏
		editLayout.post(new DrawInitRunnable(this));

		topBar = (LinearLayout) findViewById(R.id.drawtop);
		topBar.setOnClickListener(new DrawNoopClickListener(this));

		drawView = (DrawView) findViewById(R.id.drawview);
		previewImage = (ImageView) findViewById(R.id.iv_drawview);
		// 预览图片控件
		drawView.setMirrorView(previewImage);

		// The canvas starts with the CASUAL_WATER brush in the red palette colour.
		BrushConfig.BrushType brushType = BrushConfig.BrushType.CASUAL_WATER;
		drawView.setBrush(brushType,
				getResources().getColor(R.color.draw_img_red));

		// Without extras, imagePosition keeps -1. Bundle.getInt returns 0 for a missing key, so
		// extras that lack "imagePostion" give 0.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			String path = bundle.getString("BackgroundBitmapPath");
			imagePosition = bundle.getInt("imagePostion");
			// On a freshly created activity the bitmap field is still null, so this branch runs.
			if (null == bitmap || bitmap.isRecycled()) {
				bitmapPath = path;
				File file = new File(path);
				// Only an existing, non-empty file triggers the deferred decode. Otherwise the
				// canvas keeps whatever DrawView shows by default.
				if (file.exists() && file.length() > 0) {
					handler2.sendEmptyMessage(0x01);
				}
			}
		}
		// 视图初始化
		new ColorPickerBar(this, drawView).bindColorButtons();
	}

	/**
	 * Teardown runs in this order: detach and empty the view tree, then free DrawView's bitmaps,
	 * then recycle the activity's own bitmap. Any exception from recycling is swallowed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeViewRecursively(this.findViewById(R.id.drawroot));
		drawView.recycleBitmaps();
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		} catch (Exception e) {
		}
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request codes 1 to 4 that come back with RESULT_OK and non-null data.
		if (requestCode > 0 && requestCode <= 4 && resultCode == RESULT_OK
				&& data != null) {

			Uri uri = data.getData();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the image's dimensions and allocates no pixels.
			opts.inJustDecodeBounds = true;
			AssetFileDescriptor afd = null;
			try {
				afd = getContentResolver().openAssetFileDescriptor(uri, "r");
			} catch (FileNotFoundException e) {
			}
			// If the descriptor cannot be opened, the result is dropped without any message to the
			// user.
			if (afd == null) {
				return;
			}
			BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null,
					opts);

			// The larger axis ratio sets the sample size. For example, a 2160x3840 image on a
			// 1080x1920 screen gives 2.0 and 2.0, so inSampleSize is 2. A 1500x1000 image gives
			// 1.39 and 0.52, and truncating 1.39 leaves 1, so it decodes at full size.
			float x = (opts.outWidth * 1.0f) / BrushConfig.screenWidth;
			float y = (opts.outHeight * 1.0f) / BrushConfig.screenHeight;
			float scale = x > y ? x : y;// 谁大按谁来 防止出现内存问题
			if (scale < 1f)
				scale = 1f;
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = (int) scale;
			// This local shadows the bitmap field, so the field is left unchanged.
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
					afd.getFileDescriptor(), null, opts);
			try {
				afd.close();
			} catch (IOException e) {
			}
			// 判断加载图片原始图片
			if (requestCode == 1 || requestCode == 3) {
				// Request codes 1 and 3 replace the canvas image. Codes 2 and 4 go to doNothing.
				drawView.loadBitmap(bitmap);
			} else {
				drawView.doNothing();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult leaves the caller with RESULT_CANCELED.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.save_tv:
			// exportImage returns the saved path, and a null or empty string counts as a failed
			// save.
			String value = drawView.exportImage();
			
			// The shared selection is cleared before the export result is checked, so a failed
			// save also empties it.
			PreviewImageList.selectedImages.clear();
			if (!StringUtils2.isNullOrEmpty(value)) {
				ImageItem item = new ImageItem();
				item.isSelected = true;
				item.imagePath = value;
				// The exported path is both key and imagePath, so after the clear the map holds
				// exactly this one entry.
				PreviewImageList.selectedImages.put(value, item);
				Intent intent = new Intent();
				// The position received in the extras goes back to the caller so it can identify
				// which image was edited.
				intent.putExtra("imagePostion", imagePosition);
				setResult(RESULT_OK, intent);
				finish(); 
			} else {
				showToastText("保存失败");
			}
			break;
		case R.id.edit_img_toolbar:
			// Same toggle as a tap on the toolbar in onTouch.
			togglePalette();
			break;

		default:
			break;
		}
	}

	/**
	 * Walks the tree depth-first, clearing each background drawable's callback. Each group is
	 * emptied only after all its children have been visited, so child indices stay valid during
	 * the loop.
	 */
	private void removeViewRecursively(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				removeViewRecursively(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// 获取蛋疼的坐标
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		// Masking strips the pointer index so that multi-touch actions match the plain constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 获取相对布局对象
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
					.getLayoutParams();

			// The press point is kept for the tap test on release. The offset is the finger's
			// distance from the toolbar's top-left margin: pressing at (300,500) with margins
			// (250,420) stores (50,80).
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();

			touchOffsetX = rawX - params.leftMargin;
			touchOffsetY = rawY - params.topMargin;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// 获取相对布局对象
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			// Keeps that offset while dragging: with offset (50,80), moving to (400,600) sets the
			// margins to (350,520).
			layoutParams.leftMargin = rawX - touchOffsetX;
			layoutParams.topMargin = rawY - touchOffsetY;
			v.setLayoutParams(layoutParams);
			break;
		case MotionEvent.ACTION_UP:
			// The toolbar's centre decides the corner. A top-left of (350,520) on a 200x200
			// toolbar gives (450,620), which on a 1080x1920 screen lies in the top-left quarter.
			int upRawX = rawX - touchOffsetX;
			int upRawY = rawY - touchOffsetY;
			snapToolbarToCorner(upRawX + v.getWidth() / 2, upRawY
					+ v.getHeight() / 2);

			// A release within 5 pixels of the press on both axes counts as a tap and toggles
			// the palette.
			if (Math.abs(rawX - downRawX) < 5 && Math.abs(rawY - downRawY) < 5) {
				togglePalette();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		}
		rootView.invalidate();
		// Returning true consumes every event, so the whole gesture keeps coming to this listener.
		return true;
	}

	private void togglePalette() {
		// Any visibility other than INVISIBLE counts as shown, so that state hides the palette.
		if (backgroundImage.getVisibility() == View.INVISIBLE) {
			backgroundImage.setVisibility(View.VISIBLE);
			eraserButton.setVisibility(View.VISIBLE);
			redButton.setVisibility(View.VISIBLE);
			blueButton.setVisibility(View.VISIBLE);
			yellowButton.setVisibility(View.VISIBLE);
			// Drawing is enabled while the palette is visible and disabled while it is hidden.
			drawView.setDrawMode(true);
		} else {
			backgroundImage.setVisibility(View.INVISIBLE);
			eraserButton.setVisibility(View.INVISIBLE);
			redButton.setVisibility(View.INVISIBLE);
			blueButton.setVisibility(View.INVISIBLE);
			yellowButton.setVisibility(View.INVISIBLE);
			drawView.setDrawMode(false);
		}
	}

	/**
	 * Static entry for DrawInitRunnable, which runs after layout when the screen size fields have
	 * been set.
	 */
	public static void placeToolbar(DrawActivity drawActivity, int i, int j) {
		drawActivity.snapToolbarToCorner(i, j);
	}

	/**
	 * Picks a quarter of the screen by comparing the point with half the width and half the
	 * height. A point exactly on a midline counts as right or bottom. Each corner gets its own
	 * rotation: 180 for top-left, 270 for top-right, 90 for bottom-left and 0 for bottom-right.
	 */
	private void snapToolbarToCorner(int x, int y) {
		// 左上角
		if (x < screenWidth2 / 2 && y < screenHeight2 / 2) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar
					.getLayoutParams();
			layoutParams.leftMargin = 0;
			layoutParams.topMargin = 0;
			toolbar.setLayoutParams(layoutParams);
			toolbar.setRotation(180);

		}
		// 右上角
		else if (x >= screenWidth2 / 2 && y < screenHeight2 / 2) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar
					.getLayoutParams();
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_img_bg_2);
			// The right and bottom offsets use the decoded pixel size of the edit_img_bg_2
			// drawable, not the toolbar's measured size.
			layoutParams.leftMargin = screenWidth2 - bitmap.getWidth();
			layoutParams.topMargin = 0;
			toolbar.setLayoutParams(layoutParams);
			toolbar.setRotation(270);
		}
		// 左下角
		else if (x < screenWidth2 / 2 && y >= screenHeight2 / 2) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar
					.getLayoutParams();
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_img_bg_2);
			layoutParams.leftMargin = 0;
			layoutParams.topMargin = screenHeight2 - bitmap.getHeight();
			toolbar.setLayoutParams(layoutParams);
			toolbar.setRotation(90);
		}
		// 右下角
		else if (x >= screenWidth2 / 2 && y >= screenHeight2 / 2) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar
					.getLayoutParams();
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_img_bg_2);
			layoutParams.leftMargin = screenWidth2 - bitmap.getWidth();
			layoutParams.topMargin = screenHeight2 - bitmap.getHeight();
			toolbar.setLayoutParams(layoutParams);
			toolbar.setRotation(0);
		}

	}

	final class ToolMessageHandler extends Handler {
		/**
		 * Binds to the enclosing activity, so the handler reads and replaces that activity's
		 * bitmap and bitmapPath.
		 */
		private DrawActivity activity = DrawActivity.this;

		@Override
		public final void handleMessage(Message msg)
        {
			switch (msg.what)
            {
			case 0x01:
				if (null != activity.drawView) {
					// The previous bitmap is recycled before its replacement is decoded from
					// bitmapPath.
					if (null != activity.bitmap
							&& !activity.bitmap.isRecycled()) {
						activity.bitmap.recycle();
						System.gc();
					}
					try {
						activity.bitmap = StringUtils2
								.decodeSampledBitmap(activity.bitmapPath, false);
						activity.drawView.loadBitmap(activity.bitmap);
						// Drawing is switched on as soon as the background loads. Exceptions from
						// decoding or loading are printed and otherwise ignored.
						activity.drawView.setDrawMode(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
                break;
            }
        	super.handleMessage(msg);
        }
	}
}
