/*
 * Builds a full-screen pager over every album shot at once in onCreate. It lists the thumbnails in
 * the same newest-first order as AlbumAty. Each page shows the full picture from the image folder
 * when that file exists and the thumbnail otherwise, decoded at a screen-sized sample.
 * PagerIndicatorListener is set as the page listener and is also called once by hand for the start
 * page.
 */
package com.ralreno.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.widget.photoview.PhotoView;
import com.ralreno.yiwen_expert.R;
import com.renvoria.FileOperateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PagerIndicatorListener;
import unnamed.ViewPagerAdapter2;

/**
 * Pages through the camera album's pictures, starting at the one in the "path" extra, with a
 * "n/m" indicator.
 */
public class AlbumItemAty extends BaseActivity {

	private ViewPager viewPager;
	private TextView indicatorView;

	public static ViewPager getViewPager(AlbumItemAty aty) {
		return aty.viewPager;
	}

	public static TextView getIndicatorView(AlbumItemAty aty) {
		return aty.indicatorView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_album_item);
		viewPager = (ViewPager) findViewById(R.id.album_pager);
		indicatorView = (TextView) findViewById(R.id.album_indicator);
		// Matched against absolute thumbnail paths; when it is missing or matches none, start
		// stays 0, the newest shot.
		String current = getIntent().getStringExtra("path");
		File[] files = new File(FileOperateUtil.getFolderPath(this, FileOperateUtil.TYPE_THUMBNAIL)).listFiles();
		List<View> pages = new ArrayList<View>();
		int start = 0;
		if (files != null) {
			Arrays.sort(files);
			for (int i = files.length - 1; i >= 0; i--) {
				String thumb = files[i].getAbsolutePath();
				if (!thumb.endsWith(".jpg")) {
					continue;
				}
				if (thumb.equals(current)) {
					// Uses the index among the pages, so skipped non-.jpg files don't shift the
					// start page.
					start = pages.size();
				}
				// CameraAty gives the picture and its thumbnail the same name, so swapping the
				// folder part of the path finds the full picture.
				String image = thumb.replace(FileOperateUtil.TYPE_THUMBNAIL, FileOperateUtil.TYPE_IMAGE);
				PhotoView page = new PhotoView(this);
				page.setImageBitmap(decodeScaled(new File(image).exists() ? image : thumb));
				pages.add(page);
			}
		}
		viewPager.setOnPageChangeListener(new PagerIndicatorListener(this));
		viewPager.setAdapter(new ViewPagerAdapter2(pages));
		viewPager.setCurrentItem(start);
		// Called directly so the indicator shows the start page without waiting for a page change.
		new PagerIndicatorListener(this).onPageSelected(start);
	}

	/**
	 * The first decode reads only the size. The sample then doubles while a further halving still
	 * leaves both sides at least as large as the screen's. For example, a 4000x3000 picture on a
	 * 1920x1080 screen stops at sample 2, because sample 4 would give 1000 on the long side, which
	 * is less than 1920; it decodes at 2000x1500.
	 */
	private Bitmap decodeScaled(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Comparing long side with long side and short with short gives the same sample whatever
		// the orientation of the picture or the screen.
		int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
		int screenShort = Math.min(dm.widthPixels, dm.heightPixels);
		int imgLong = Math.max(opts.outWidth, opts.outHeight);
		int imgShort = Math.min(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (imgLong / (sample * 2) >= screenLong && imgShort / (sample * 2) >= screenShort) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		}
	}
}
