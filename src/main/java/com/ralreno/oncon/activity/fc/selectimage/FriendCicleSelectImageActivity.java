/*
 * Lists the device's images newest first, optionally led by a camera cell, and toggles selections
 * in the static PreviewImageList.selectedImages map keyed by file path. The preview screen started
 * from here reads the same map, so both screens always agree on the selection. A return that is
 * not OK resyncs the grid from the map. An OK return from the camera or the preview finishes this
 * screen with RESULT_OK, leaving the caller to read the map.
 */
package com.ralreno.oncon.activity.fc.selectimage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CameraLauncher;
import unnamed.ImageItem;
import unnamed.PreviewImageList;

/**
 * Picks pictures from the phone's gallery, up to "need_select" of them (9 without it), into
 * PreviewImageList.selectedImages. Unless the channel is "no_show_camera" the first cell takes
 * a new picture, which comes back selected.
 */
public class FriendCicleSelectImageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PREVIEW = 2;

	/** The most pictures the open select screen takes. */
	public static int maxCount = 9;

	/**
	 * The grid rows in display order, with the camera cell at index 0 when it is shown; grid
	 * positions index this list directly.
	 */
	private final List<ImageItem> items = new ArrayList<ImageItem>();
	private GridAdapter adapter;
	private TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fc_select_image);
		int needSelect = getIntent().getIntExtra("need_select", 0);
		// A need_select that is zero, negative or missing falls back to 9. Because maxCount is
		// static, the last select screen opened sets it.
		maxCount = needSelect > 0 ? needSelect : 9;
		countView = (TextView) findViewById(R.id.more_image_choose_preview_button);
		// A null channel also shows the camera cell; only that exact string hides it.
		if (!"no_show_camera".equals(getIntent().getStringExtra("channel"))) {
			ImageItem camera = new ImageItem();
			camera.isCamera = true;
			items.add(camera);
		}
		loadGallery();
		adapter = new GridAdapter();
		GridView grid = (GridView) findViewById(R.id.select_image_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		updateCount();
	}

	private void loadGallery() {
		// Rows are sorted by DATE_ADDED descending, so the newest picture comes first. The
		// projection order fixes the column indexes 0, 1 and 2 read below.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// With a null cursor, the grid holds only the camera cell, if it is shown.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			item.dateAdded = cursor.getString(2);
			// Rows with no path, or whose file is gone, are dropped, so every listed picture
			// points to an existing file.
			if (item.imagePath != null && new File(item.imagePath).exists()) {
				// Pictures already in the shared map from an earlier visit show as selected.
				item.isSelected = PreviewImageList.selectedImages.containsKey(item.imagePath);
				items.add(item);
			}
		}
		cursor.close();
	}

	private void updateCount() {
		// Example: 3 pictures selected with a limit of 9 show the finish text followed by (3/9).
		countView.setText(getString(R.string.fc_message_finish) + "(" + PreviewImageList.selectedImages.size() + "/" + maxCount + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = items.get(position);
		if (item.isCamera) {
			CameraLauncher.launch(this, REQUEST_CAMERA);
			return;
		}
		// Unselecting always works, even at the limit. Selecting at the limit only shows the toast
		// and changes nothing.
		if (item.isSelected) {
			item.isSelected = false;
			PreviewImageList.selectedImages.remove(item.imagePath);
		} else if (PreviewImageList.selectedImages.size() >= maxCount) {
			showToastText(String.format(getString(R.string.fc_message_limit_num), maxCount));
		} else {
			item.isSelected = true;
			PreviewImageList.selectedImages.put(item.imagePath, item);
		}
		// All cells are redrawn so the highlight follows the new state.
		adapter.notifyDataSetChanged();
		updateCount();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.friendcircle_back:
			finish();
			break;
		case R.id.select_image_preview:
			// The preview gets a copy of the selected values in the map's iteration order, opens
			// at the first one, and is passed the same limit and channel.
			if (PreviewImageList.selectedImages.size() > 0) {
				Intent intent = new Intent(this, Fc_PicPreviewOrSelectActivity.class);
				intent.putExtra("imagelist", new ArrayList<ImageItem>(PreviewImageList.selectedImages.values()));
				intent.putExtra("position", 0);
				intent.putExtra("need_select", maxCount);
				intent.putExtra("channel", getIntent().getStringExtra("channel"));
				startActivityForResult(intent, REQUEST_PREVIEW);
			}
			break;
		case R.id.more_image_choose_preview_button:
			// With nothing selected, the finish button does nothing.
			if (PreviewImageList.selectedImages.size() > 0) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch also runs for a cancelled camera shot. The camera cell is never marked as
		// selected.
		if (resultCode != RESULT_OK) {
			// Selections changed in the preview show here too.
			for (ImageItem item : items) {
				item.isSelected = !item.isCamera && PreviewImageList.selectedImages.containsKey(item.imagePath);
			}
			adapter.notifyDataSetChanged();
			updateCount();
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			String path = CameraLauncher.getPhotoPath();
			// A missing photo, or a selection already at the limit, drops the shot; the screen
			// stays open with no result set.
			if (path == null || !new File(path).exists() || PreviewImageList.selectedImages.size() >= maxCount) {
				return;
			}
			ImageItem item = new ImageItem();
			item.imagePath = path;
			item.fromCamera = true;
			item.isSelected = true;
			// The new photo goes only into the map, not into items, because the screen finishes
			// right after.
			PreviewImageList.selectedImages.put(path, item);
		}
		// This is reached after an OK camera return that added a photo and after an OK return from
		// the preview; both end the selection.
		setResult(RESULT_OK);
		finish();
	}

	private final class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, so every property is set again below and nothing carries
			// over from the cell's previous row.
			ImageView view = convertView == null ? new ImageView(FriendCicleSelectImageActivity.this) : (ImageView) convertView;
			// Before the grid is measured its width is 0, so cells fall back to 200 px. Example: a
			// 1080 px wide grid gives 360 px cells.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setPadding(6, 6, 6, 6);
			ImageItem item = items.get(position);
			if (item.isCamera) {
				view.setImageResource(R.drawable.btn_im_photo);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The file is decoded at a quarter of each side, which is one sixteenth of the
				// pixels.
				options.inSampleSize = 4;
				view.setImageBitmap(BitmapFactory.decodeFile(item.imagePath, options));
			}
			// A selected cell's background colour shows around the image through the 6 px padding.
			view.setBackgroundColor(item.isSelected ? Color.parseColor("#20BEDF") : Color.TRANSPARENT);
			return view;
		}
	}
}
