/*
 * Fills the album with two pictures, logs in a new account that has one picture flow type, and
 * taps from the short-flow tab into that flow's editor and on to the album picker opened from its
 * first picture slot. Both album pictures are tapped in turn. Only the first is kept, and the
 * latest toast must show the limit message formatted with 1.
 */
package com.ralreno.oncon.activity.fc.selectimage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.Gallery;
import com.ralreno.oncon.activity.ShortFlowActivity;
import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import unnamed.PreviewImageList;

/**
 * Album, from a short flow's picture slot: a pick is limited to the number the slot asks for; a
 * picture over the limit is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendCicleSelectImageActivityTest {

	@Test
	public void pictureOverTheLimitIsRefused() throws Exception {
		// The album starts empty, so the grid holds exactly the two pictures added here.
		Gallery.reset();
		for (int i = 0; i < 2; i++) {
			Gallery.add("gallery" + i + ".jpg", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		}
		String mobile = "1397" + System.currentTimeMillis() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(mobile);
		BackendServer.addFlowType("图片", "现场照片", mobile);
		Activity index = AppStart.tab(tabs, "AF");
		((PullToRefreshListView) index.findViewById(R.id.short_flow_view)).getRefreshableView().performItemClick(null, 0, 0);
		ShortFlowActivity tree = AppStart.next(index, ShortFlowActivity.class);
		ListView flows = (ListView) tree.findViewById(R.id.flow_listview);
		// The flow list fills in the background, so the test waits for its single row before
		// tapping it.
		AppStart.waitFor("the flow type", () -> flows.getAdapter() != null && flows.getAdapter().getCount() == 1);
		flows.performItemClick(null, 0, 0);
		// This tap at position 1 relies on the tap before it having added a row below the single
		// type.
		flows.performItemClick(null, 1, 1);
		ShortFlowEditAcitvity editor = AppStart.next(tree, ShortFlowEditAcitvity.class);
		AppStart.tap(editor.findViewById(R.id.image_btn1));
		((ViewGroup) ((ViewGroup) ShortFlowEditAcitvity.getPopupWindow(editor).getContentView()).getChildAt(1)).getChildAt(0).performClick();
		FriendCicleSelectImageActivity activity = AppStart.next(editor, FriendCicleSelectImageActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.select_image_grid);
		assertEquals(3, grid.getAdapter().getCount()); // the camera cell and two pictures

		for (int position = 1; position <= 2; position++) {
			// Each click passes a real cell view for its position; cell 0 is the camera, so
			// positions 1 and 2 are the two pictures.
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		}
		// The slot takes one picture, so the second tap is refused and only the first stays
		// selected.
		assertEquals(1, PreviewImageList.selectedImages.size());
		TextView shown = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text);
		// The expected text fills the limit format with 1, the number of pictures the slot takes.
		assertEquals(String.format(activity.getString(R.string.fc_message_limit_num), 1), shown.getText().toString());
	}
}
