/*
 * Shows one head image full screen, sized to fit and centered. With a non-empty "data" extra it
 * uses that number's stored head bitmap, otherwise it decodes the file at "pic_local"; in both
 * branches the qmen drawable stands in when nothing loads. The computed size and centering offsets
 * are then set on the PhotoView as AbsoluteLayout parameters, and every exit plays the same slide
 * animation.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;

import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.widget.photoview.PhotoView;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.StringUtils2;

public class HeadBigActivity extends Activity implements View.OnClickListener {

	private PhotoView photoView;

	private float density;
	private int screenWidth;
	private int screenHeight;

	private DisplayMetrics dm = new DisplayMetrics();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.headicon_big);
		photoView = (PhotoView) findViewById(R.id.head_icon);
		Intent intent = getIntent();
		String localpath = intent.getExtras().getString(
				"pic_local");
		String ownPhoneNumber = intent.getExtras().getString(
				"data");

		Bitmap bm = null;
		int width = 0;
		int height = 0;

		if (!StringUtils2.isNullOrEmpty(ownPhoneNumber)) {
			Bitmap loadHeadBitmapWithoutCheckUpdate = HeadBitmapData
					.getInstance().loadHeadBitmapWithoutCheckUpdate(ownPhoneNumber);
			if (loadHeadBitmapWithoutCheckUpdate == null) {
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.qmen);
				photoView.setImageResource(R.drawable.qmen);
			} else {
				// density is cast to int before multiplying, so on a 2.75-density screen a 100×100
				// bitmap asks for a 200×200 thumbnail.
				bm = ThumbnailUtils.extractThumbnail(
						loadHeadBitmapWithoutCheckUpdate, (int) density
								* loadHeadBitmapWithoutCheckUpdate.getWidth(),
						(int) density * loadHeadBitmapWithoutCheckUpdate.getHeight());
				photoView.setImageBitmap(bm);
			}
		} else {
			if (!StringUtils2.isNullOrEmpty(localpath)) {
				bm = BitmapFactory.decodeFile(localpath);
			}
			if (bm == null) {
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.qmen);
				photoView.setImageResource(R.drawable.qmen);
			} else {
				bm = ThumbnailUtils.extractThumbnail(bm,
						(int) density * bm.getWidth(),
						(int) density * bm.getHeight());
				photoView.setImageBitmap(bm);
			}
		}

		// Sizing always uses bm, which holds the decoded qmen drawable in the fallback cases where
		// the view was given the resource directly.
		width = bm.getWidth();
		height = bm.getHeight();

		// The larger ratio becomes the scale so the image fits both ways, and smaller images are
		// enlarged: a 2160×1440 bitmap on a 1080×1920 screen gives ratios 2 and 0.75, scale 2,
		// size 1080×720 and margins 0 and 600.
		float bx = width / (float) screenWidth;
		float by = height / (float) screenHeight;
		float fl = bx >= by ? bx : by;
		// Only when both ratios are zero does the scale become 0, so it falls back to 1 to avoid
		// dividing by zero.
		if (fl <= 0) {
			fl = 1;
		}
		width = (int) (width / fl);
		height = (int) (height / fl);
		int xmargin = (screenWidth - width) / 2;
		int ymargin = (screenHeight - height) / 2;

		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, xmargin, ymargin);
		photoView.setLayoutParams(params);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the start and end of this screen's session to Umeng analytics, paired with
		// onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_big_RL:
			finish();
			break;
		case R.id.head_icon:
			finish();
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_left_top);
	}

}
