package com.ralreno.oncon.activity.fc.selectimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreviewImageList;

/**
 * Album: the user picks two pictures of the phone's gallery; a third over the limit is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendCicleSelectImageActivityTest {

	/** The phone's gallery: the pictures written by the test, newest first. */
	public static final class Gallery extends ContentProvider {
		static final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < paths.size(); i++) {
				cursor.addRow(new Object[] { String.valueOf(i), paths.get(i), String.valueOf(1000 - i) });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void picksTwoPicturesUpToTheLimit() throws Exception {
		Gallery.paths.clear();
		for (int i = 0; i < 3; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + i + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			Gallery.paths.add(file.getAbsolutePath());
		}
		Robolectric.setupContentProvider(Gallery.class, "media");
		PreviewImageList.selectedImages.clear();
		Intent intent = new Intent().putExtra("need_select", 2).putExtra("channel", "btn_im_image");
		FriendCicleSelectImageActivity activity = Robolectric.buildActivity(FriendCicleSelectImageActivity.class, intent)
				.setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.select_image_grid);
		ListAdapter cells = grid.getAdapter();
		assertEquals(4, cells.getCount()); // the camera cell and three pictures

		for (int position = 1; position <= 3; position++) {
			grid.performItemClick(cells.getView(position, null, grid), position, position);
		}
		assertEquals(2, PreviewImageList.selectedImages.size());
		assertTrue(PreviewImageList.selectedImages.containsKey(Gallery.paths.get(1)));
		TextView shown = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text);
		assertEquals(String.format(activity.getString(R.string.fc_message_limit_num), 2), shown.getText().toString());

		activity.findViewById(R.id.more_image_choose_preview_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
