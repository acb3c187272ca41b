/*
 * Shows the in-app camera's thumbnail folder as a grid whose first cell is a camera button, and
 * lets the user mark shots to delete or to hand back. onCreate builds the AlbumAdapter and loads
 * the .jpg thumbnails. Taps go to AlbumItemClickListener and long taps go to the adapter, which
 * toggles paths in its selected set up to LIMIT_NUM. The delete and finish buttons act only on a
 * non-empty set, and finish copies the set into SelectionHolder.selectedPaths before its dialog
 * opens. Every reload of the album clears the selection, both on create and whenever a started
 * screen returns.
 */
package com.ralreno.camera;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;
import com.renvoria.FileOperateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AlbumHandler;
import unnamed.AlbumItemClickListener;
import unnamed.CancelListener;
import unnamed.DeleteSelectedListener;
import unnamed.DismissAndFinishListener;
import unnamed.DismissListener;
import unnamed.SelectionHolder;

/**
 * The album of the in-app camera: the first cell opens the camera, the others are its shots.
 * A tap previews a shot, a long tap selects it; the selection is deleted or handed back to the
 * screen that opened the album through SelectionHolder.selectedPaths.
 */
public class AlbumAty extends BaseActivity {

	/**
	 * The most shots that can be selected at once; a long tap past this count sends message 0 to
	 * the handler instead of selecting.
	 */
	private static final int LIMIT_NUM = 1;

	private AlbumAdapter albumAdapter;
	private String albumPath;
	/**
	 * The handler gets this activity; the adapter posts message 0 to it when a selection is
	 * refused.
	 */
	private final Handler handler = new AlbumHandler(this);

	/**
	 * These static accessors let the listener and handler classes, which are built with this
	 * activity, reach its private state.
	 */
	public static int getLimitNum(AlbumAty aty) {
		return LIMIT_NUM;
	}

	public static AlbumAdapter getAlbumAdapter(AlbumAty aty) {
		return aty.albumAdapter;
	}

	public static String getAlbumPath(AlbumAty aty) {
		return aty.albumPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_album);
		// Only the thumbnail folder is listed; CameraAty writes the full picture under the same
		// name in the TYPE_IMAGE folder.
		albumPath = FileOperateUtil.getFolderPath(this, FileOperateUtil.TYPE_THUMBNAIL);
		albumAdapter = new AlbumAdapter();
		GridView grid = (GridView) findViewById(R.id.album_grid);
		grid.setAdapter(albumAdapter);
		grid.setOnItemClickListener(new AlbumItemClickListener(this));
		// The adapter is its own long-click listener, so selection changes and the redraw stay in
		// one class.
		grid.setOnItemLongClickListener(albumAdapter);
		albumAdapter.loadAlbum(albumPath, ".jpg");
	}

	/**
	 * Runs for any request code and result, including a cancelled camera, so each return rereads
	 * the album and drops the selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new shot from the camera shows up at once.
		albumAdapter.loadAlbum(albumPath, ".jpg");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.album_delete:
			// With an empty selection the button does nothing and no dialog appears.
			if (albumAdapter.getSelectedItems().size() > 0) {
				new AlertDialog.Builder(this).setTitle(getString(R.string.memo))
						.setMessage(getString(R.string.fc_detele_select_image))
						.setPositiveButton(getString(R.string.confirm), new DeleteSelectedListener(this))
						.setNegativeButton(getString(R.string.cancel), new CancelListener(this)).show();
			}
			break;
		case R.id.album_finish:
			if (albumAdapter.getSelectedItems().size() > 0) {
				// A copy is stored, so a later reload that clears the adapter's set leaves the
				// handed-back paths intact; it is stored before the dialog, so it stays set even
				// when the user cancels.
				SelectionHolder.selectedPaths = new LinkedHashSet<String>(albumAdapter.getSelectedItems());
				new AlertDialog.Builder(this).setTitle(getString(R.string.memo))
						.setMessage(String.format(getString(R.string.fc_message_select_imagenum),
								albumAdapter.getSelectedItems().size()))
						.setPositiveButton(getString(R.string.confirm), new DismissAndFinishListener(this))
						.setNegativeButton(getString(R.string.cancel), new DismissListener(this)).show();
			}
			break;
		}
	}

	/**
	 * The camera cell (an empty tag) followed by the thumbnails, newest first; the selection is
	 * kept as paths.
	 */
	public final class AlbumAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener {
		/**
		 * Absolute thumbnail paths, newest first; grid position n shows paths[n - 1] because
		 * position 0 is the camera cell.
		 */
		private final List<String> paths = new ArrayList<String>();
		/**
		 * A LinkedHashSet keeps the order of selection and ignores duplicate paths.
		 */
		private final Set<String> selected = new LinkedHashSet<String>();

		/**
		 * Returns the live set, not a copy, so callers that change it change what the grid
		 * highlights.
		 */
		public final Set<String> getSelectedItems() {
			return selected;
		}

		public final void loadAlbum(String path, String suffix) {
			paths.clear();
			selected.clear();
			File[] files = new File(path).listFiles();
			// listFiles gives null when the folder is missing or unreadable; the album then shows
			// only the camera cell.
			if (files != null) {
				// File order is by path name, and walking it backwards gives descending names; for
				// the camera's equal-length millisecond names, 2000.jpg then comes before
				// 1000.jpg, newest first.
				Arrays.sort(files);
				for (int i = files.length - 1; i >= 0; i--) {
					if (files[i].getName().endsWith(suffix)) {
						paths.add(files[i].getAbsolutePath());
					}
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public final int getCount() {
			// One extra cell for the camera, so an empty folder still gives a count of 1.
			return paths.size() + 1;
		}

		@Override
		public final Object getItem(int position) {
			// getView stores this value as the view's tag.
			return position == 0 ? "" : paths.get(position - 1);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = convertView == null ? new ImageView(AlbumAty.this) : (ImageView) convertView;
			// Cells are square and a third of the grid's width; before the grid is measured its
			// width is 0, and 200 px is used instead.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String path = (String) getItem(position);
			view.setTag(path);
			if (position == 0) {
				view.setImageResource(R.drawable.btn_im_photo);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of each side, so a 640x480 thumbnail becomes 160x120 in
				// memory.
				options.inSampleSize = 4;
				view.setImageBitmap(BitmapFactory.decodeFile(path, options));
			}
			// A selected cell's background shows through the 6 px padding as a coloured frame; the
			// camera cell's empty tag is never in the set, because long taps on position 0 are
			// ignored.
			view.setBackgroundColor(selected.contains(path) ? Color.parseColor("#20BEDF") : Color.TRANSPARENT);
			view.setPadding(6, 6, 6, 6);
			return view;
		}

		@Override
		public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// The camera cell cannot be selected; the event is reported as not handled and nothing
			// changes.
			if (position == 0) {
				return false;
			}
			String path = paths.get(position - 1);
			if (selected.contains(path)) {
				selected.remove(path);
			} else if (selected.size() >= LIMIT_NUM) {
				handler.sendEmptyMessage(0);
			} else {
				selected.add(path);
			}
			// Redraws after every branch, including the refused one.
			notifyDataSetChanged();
			return true;
		}
	}
}
