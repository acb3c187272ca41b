/*
 * Lets the user preview a photo under a few filters and returns the chosen result. onCreate
 * decodes the photo named by the "image_path" extra and fills the list with one FilterItem per
 * filter, and FilterItemClickListener is given that list. FilterTask does the filtering off the UI
 * thread and puts its output in currentBitmap and the preview. The OK button writes currentBitmap
 * to the cache directory as a JPEG and returns that path.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.FilterItemClickListener;
import unnamed.GrayscaleFilter;
import unnamed.HueTintFilter;
import unnamed.ImageBuffer;
import unnamed.ImageFilter;
import unnamed.SobelEdgeFilter;

/**
 * 图片滤镜: 预览照片, 选一个滤镜, 确定后把处理后的图片路径作为 "imagepath" 返回
 */
public class ImageFilterActivity extends BaseActivity {

	/**
	 * A list row. toString gives the name, which is the text ArrayAdapter shows; the filter is
	 * null for the no-filter row.
	 */
	public static final class FilterItem {
		public final String name;
		public final ImageFilter filter;

		FilterItem(String name, ImageFilter filter) {
			this.name = name;
			this.filter = filter;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public static final class FilterList extends ArrayList<FilterItem> {
	}

	public String imagePath;
	public Bitmap currentBitmap;
	private ImageView previewView;

	public static ImageView getPreviewView(ImageFilterActivity activity) {
		return activity.previewView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_image_filter);
		imagePath = getIntent().getStringExtra("image_path");
		previewView = (ImageView) findViewById(R.id.im_image_filter_preview);
		// currentBitmap starts as the unfiltered photo, so OK with no filter chosen still writes
		// and returns a copy. It is null when the file cannot be decoded, and OK then returns
		// imagePath as it came.
		currentBitmap = BitmapFactory.decodeFile(imagePath);
		previewView.setImageBitmap(currentBitmap);
		FilterList list = new FilterList();
		list.add(new FilterItem(getString(R.string.im_filter_none), null));
		list.add(new FilterItem(getString(R.string.im_filter_gray), new GrayscaleFilter()));
		list.add(new FilterItem(getString(R.string.im_filter_old), new HueTintFilter(Color.rgb(112, 66, 20), 0)));
		list.add(new FilterItem(getString(R.string.im_filter_sketch), new SobelEdgeFilter()));
		ListView listView = (ListView) findViewById(R.id.im_image_filter_list);
		listView.setAdapter(new ArrayAdapter<FilterItem>(this, android.R.layout.simple_list_item_1, list));
		listView.setOnItemClickListener(new FilterItemClickListener(this, list));
		findViewById(R.id.im_image_filter_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_image_filter_ok) {
			String path = imagePath;
			if (currentBitmap != null) {
				try {
					// The time in the name makes each save a new file in the cache directory.
					File out = new File(getCacheDir(), "filter_" + System.currentTimeMillis() + ".jpg");
					FileOutputStream os = new FileOutputStream(out);
					currentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
					os.close();
					path = out.getAbsolutePath();
				} catch (Exception e) {
					// the unfiltered photo is returned
				}
			}
			Intent data = new Intent();
			data.putExtra("imagepath", path);
			// The caller's "data" extra goes back unchanged, so the caller can match the result to
			// its request.
			data.putExtra("data", getIntent().getStringExtra("data"));
			setResult(Activity.RESULT_OK, data);
			finish();
		}
		super.onClick(v);
	}

	/**
	 * Applies a filter to the photo off the UI thread and shows the result.
	 */
	public final class FilterTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageFilter filter;

		public FilterTask(ImageFilter filter) {
			this.filter = filter;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Each run decodes the original file again, so filters never stack: choosing one
			// filter after another shows only the last one on the photo.
			Bitmap source = BitmapFactory.decodeFile(imagePath);
			return source == null ? null : filter.apply(new ImageBuffer(source)).getBitmap();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A failed decode gives null and leaves both the preview and currentBitmap as they
			// were.
			if (result != null) {
				currentBitmap = result;
				previewView.setImageBitmap(result);
			}
		}
	}
}
