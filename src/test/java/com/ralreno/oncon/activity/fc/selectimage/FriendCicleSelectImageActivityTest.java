package com.ralreno.oncon.activity.fc.selectimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.ralreno.oncon.activity.Gallery;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreviewImageList;

/**
 * Album: a pick is limited to the number asked for; a picture over the limit is refused with the
 * app's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendCicleSelectImageActivityTest {

	@Test
	public void pictureOverTheLimitIsRefused() throws Exception {
		Gallery.reset();
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			paths.add(Gallery.add("gallery" + i + ".jpg", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		}
		PreviewImageList.selectedImages.clear();
		Intent intent = new Intent().putExtra("need_select", 2).putExtra("channel", "btn_im_image");
		FriendCicleSelectImageActivity activity = Robolectric.buildActivity(FriendCicleSelectImageActivity.class, intent)
				.setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.select_image_grid);
		assertEquals(4, grid.getAdapter().getCount()); // the camera cell and three pictures

		for (int position = 1; position <= 3; position++) {
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		}
		assertEquals(2, PreviewImageList.selectedImages.size());
		assertTrue(PreviewImageList.selectedImages.containsKey(paths.get(1)));
		TextView shown = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text);
		assertEquals(String.format(activity.getString(R.string.fc_message_limit_num), 2), shown.getText().toString());
	}
}
