package com.ralreno.oncon.activity.friendcircle.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ImageItem;

/**
 * Image preview: two chosen pictures are previewed, one is deleted and one page is left; deleting
 * the last one closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Fc_PicPreviewOrDeleteActivityTest {

	private static void confirmDelete(Fc_PicPreviewOrDeleteActivity activity) {
		activity.findViewById(R.id.more_image_choose_preview_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The screen puts its confirm action on the negative button.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void deletesThePreviewedPicture() throws Exception {
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		for (int i = 0; i < 2; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview" + i + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			ImageItem item = new ImageItem();
			item.imagePath = file.getAbsolutePath();
			images.add(item);
		}
		Intent intent = new Intent().putExtra("imagelist", images).putExtra("position", 0)
				.putExtra("channel", "preview").putExtra("isShowDelete", "yes");
		Fc_PicPreviewOrDeleteActivity activity = Robolectric.buildActivity(Fc_PicPreviewOrDeleteActivity.class, intent)
				.setup().get();
		ShadowLooper.idleMainLooper();
		TextView index = (TextView) activity.findViewById(R.id.preview_image_num_tv);
		assertEquals("1/2", index.getText().toString());

		confirmDelete(activity);
		assertEquals(1, Fc_PicPreviewOrDeleteActivity.getImageList(activity).size());
		assertEquals("1/1", index.getText().toString());

		confirmDelete(activity);
		assertTrue(activity.isFinishing());
	}
}
