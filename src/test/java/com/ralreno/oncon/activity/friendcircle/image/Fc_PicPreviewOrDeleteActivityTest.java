/*
 * Tests the picture slots of a short-flow editor. Each activity the editor starts is built from
 * its recorded intent, and its result is handed back by hand. The helpers chain together:
 * flowEditor reaches the editor, and choose opens a slot's sheet and returns the started intent.
 * pick runs the album picker and delivers its result, and preview taps a filled slot and returns
 * the preview intent, whose imagelist carries every held picture in slot order. The tests cover
 * drawing on, deleting and shooting pictures, keeping a drawn picture in its own slot, and
 * deleting inside the preview until it closes.
 */
package com.ralreno.oncon.activity.friendcircle.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.camera.AlbumAty;
import com.ralreno.camera.CameraAty;
import com.ralreno.drawimage.DrawActivity;
import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.Gallery;
import com.ralreno.oncon.activity.ShortFlowActivity;
import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.activity.ShortFlowIndexActivity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;
import com.ralreno.oncon.data.ShortFlowNodeListData;
import com.ralreno.yiwen_expert.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import unnamed.ImageItem;

/**
 * Pictures (job 17) in a short flow's editor: the user picks two pictures from the album, previews
 * them, draws on the first one, which then stands in its slot, deletes the second, and takes a
 * shot with the in-app camera for the third.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Fc_PicPreviewOrDeleteActivityTest {

	/**
	 * Returns a 320 by 240 bitmap in one solid colour, so a later pixel scan can tell the
	 * background from ink drawn on it.
	 */
	private static Bitmap picture(int color) {
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** A new account's editor of the flow 图片/现场照片, reached by taps from the short-flow tab. */
	private static ShortFlowEditAcitvity flowEditor(String prefix) throws Exception {
		// Each test passes its own prefix, and the clock remainder modulo 10000000 follows it.
		String mobile = prefix + System.currentTimeMillis() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(mobile);
		BackendServer.addFlowType("图片", "现场照片", mobile);
		ShortFlowIndexActivity index = (ShortFlowIndexActivity) AppStart.tab(tabs, "AF");
		((PullToRefreshListView) index.findViewById(R.id.short_flow_view)).getRefreshableView().performItemClick(null, 0, 0);
		ShortFlowActivity tree = AppStart.next(index, ShortFlowActivity.class);
		ListView flows = (ListView) tree.findViewById(R.id.flow_listview);
		// Rows are found by node name rather than by position, and the wait holds until the 图片 row
		// is listed.
		AppStart.waitFor("the flow types", () -> flows.getAdapter() != null && row(flows, "图片") >= 0);
		flows.performItemClick(null, row(flows, "图片"), 0);
		// row is called again after the first tap, so 现场照片 is looked up in the list as that tap
		// left it.
		flows.performItemClick(null, row(flows, "现场照片"), 0);
		return AppStart.next(tree, ShortFlowEditAcitvity.class);
	}

	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Returns the first row whose node name matches, or -1. Every item is cast to
			// ShortFlowNodeListData, so an item of another type would throw ClassCastException.
			if (name.equals(((ShortFlowNodeListData) list.getAdapter().getItem(i)).node_name)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the empty slot and the choice of its sheet (0 image, 1 camera album); returns what it started. */
	private static ShadowActivity.IntentForResult choose(ShortFlowEditAcitvity editor, int slot, int choice) {
		// The slot is empty, so its tap opens the choice sheet rather than a preview.
		editor.findViewById(slot).performClick();
		View sheet = ShortFlowEditAcitvity.getPopupWindow(editor).getContentView();
		((ViewGroup) ((ViewGroup) sheet).getChildAt(1)).getChildAt(choice).performClick();
		// Takes the next intent started for a result, so it must be read once per tap. The caller
		// builds the target activity from that intent.
		return shadowOf(editor).getNextStartedActivityForResult();
	}

	/** The slot's "image" choice, the album's picture at the position, and its finish button. */
	private static void pick(ShortFlowEditAcitvity editor, int slot, int position) {
		ShadowActivity.IntentForResult started = choose(editor, slot, 0);
		// Robolectric does not launch started activities, so the album is built here from the
		// intent the editor recorded.
		FriendCicleSelectImageActivity album = Robolectric.buildActivity(FriendCicleSelectImageActivity.class, started.intent)
				.setup().get();
		GridView grid = (GridView) album.findViewById(R.id.select_image_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		album.findViewById(R.id.more_image_choose_preview_button).performClick();
		// The finish button must close the album before its result code and intent are read.
		assertTrue(album.isFinishing());
		// Hands the album's result to the editor as the answer to the request made with that
		// intent.
		shadowOf(editor).receiveResult(started.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
	}

	/** Taps the filled slot; returns the preview it started. */
	private static ShadowActivity.IntentForResult preview(ShortFlowEditAcitvity editor, int slot) {
		editor.findViewById(slot).performClick();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		// Makes sure the filled slot opened the preview screen and not the choice sheet.
		assertEquals(Fc_PicPreviewOrDeleteActivity.class.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	/** The pictures the preview shows. */
	@SuppressWarnings("unchecked")
	private static List<ImageItem> shown(ShadowActivity.IntentForResult preview) {
		// The preview's list travels as a serializable extra, so the pictures can be read from the
		// intent without building the screen.
		return (List<ImageItem>) preview.intent.getSerializableExtra("imagelist");
	}

	@Test
	public void picturesArePickedPreviewedDrawnOnAndDeleted() throws Exception {
		// Set first so every screen below reads storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Gallery.reset();
		String red = Gallery.add("red.jpg", picture(0xFFC02020));
		String blue = Gallery.add("blue.jpg", picture(0xFF2020C0));
		ShortFlowEditAcitvity editor = flowEditor("1398");

		// Two pictures of the album, one a slot (cell 0 is the camera).
		pick(editor, R.id.image_btn1, 1);
		// The blue picture, at album position 2, goes into slot 2, after red went into slot 1.
		pick(editor, R.id.image_btn2, 2);
		ShadowActivity.IntentForResult opened = preview(editor, R.id.image_btn1);
		assertEquals(red, shown(opened).get(0).imagePath);
		assertEquals(blue, shown(opened).get(1).imagePath);

		Fc_PicPreviewOrDeleteActivity viewer = Robolectric.buildActivity(Fc_PicPreviewOrDeleteActivity.class, opened.intent)
				.setup().get();
		// Running the posted main-looper work gets the preview's counter and pages ready before
		// they are read.
		ShadowLooper.idleMainLooper();
		// 1/2 means the first of two pictures is shown.
		assertEquals("1/2", ((TextView) viewer.findViewById(R.id.preview_image_num_tv)).getText().toString());
		Fc_LocalImageView page = (Fc_LocalImageView) Fc_PicPreviewOrDeleteActivity.getPageViews(viewer).get(0);
		page.findViewById(R.id.edit_tv).performClick();
		ShadowActivity.IntentForResult drawing = shadowOf(viewer).getNextStartedActivityForResult();
		DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, drawing.intent).setup().get();
		ShadowLooper.idleMainLooper();
		// The blue pen is chosen so that the pixel scan below can tell the ink from the red
		// background.
		AppStart.tap(draw.findViewById(R.id.edit_img_blue));
		View canvas = draw.findViewById(R.id.drawview);
		long t = SystemClock.uptimeMillis();
		// One stroke runs from (40,40) through ten moves, each 10 right and 8 down, to (140,120)
		// over 240 ms. All events share one down time, so they form a single gesture.
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
		for (int i = 1; i <= 10; i++) {
			canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 40 + i * 10, 40 + i * 8, 0));
		}
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 140, 120, 0));
		draw.findViewById(R.id.save_tv).performClick();
		assertTrue(draw.isFinishing());
		// The drawing's result goes to the preview, which must then finish by itself and pass the
		// drawn picture on to the editor.
		shadowOf(viewer).receiveResult(drawing.intent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
		assertTrue(viewer.isFinishing());
		shadowOf(editor).receiveResult(opened.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());

		// The drawn picture stands in the first slot, the second is kept until deleted.
		List<ImageItem> slots = shown(preview(editor, R.id.image_btn1));
		// The path itself is the assertion message, so a failure shows where the picture was
		// saved.
		assertTrue(slots.get(0).imagePath, slots.get(0).imagePath.contains("/drawpics/"));
		// the stroke left blue ink on the red picture
		Bitmap drawn = BitmapFactory.decodeFile(slots.get(0).imagePath);
		boolean ink = false;
		// Scans until it finds a pixel whose blue exceeds its red by more than 100, a margin the
		// solid red background does not reach.
		for (int x = 0; x < drawn.getWidth() && !ink; x++) {
			for (int y = 0; y < drawn.getHeight() && !ink; y++) {
				ink = Color.blue(drawn.getPixel(x, y)) > Color.red(drawn.getPixel(x, y)) + 100;
			}
		}
		assertTrue(ink);
		assertEquals(blue, slots.get(1).imagePath);
		// Slot 2's delete button removes the blue picture, leaving only the drawn one to preview.
		editor.findViewById(R.id.delete_image_btn2).performClick();
		assertEquals(1, shown(preview(editor, R.id.image_btn1)).size());

		// A shot of the in-app camera (the device's camera is Robolectric's) for the third slot.
		Camera.CameraInfo back = new Camera.CameraInfo();
		// Robolectric lists no cameras until one is added, so a back-facing camera with id 0 is
		// registered for the in-app camera.
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// Choice 1 of the sheet opens the camera album for slot 3.
		ShadowActivity.IntentForResult opening = choose(editor, R.id.image_btn3, 1);
		AlbumAty album = Robolectric.buildActivity(AlbumAty.class, opening.intent).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.album_grid);
		// The cell count is kept to show that the shot adds exactly one cell.
		int before = grid.getAdapter().getCount();
		// Cell 0 of the camera album starts the shooting screen.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowActivity.IntentForResult shooting = shadowOf(album).getNextStartedActivityForResult();
		CameraAty camera = Robolectric.buildActivity(CameraAty.class, shooting.intent).setup().get();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture(0xFF40A040).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The green picture's JPEG bytes go straight to onPictureTaken, which must then finish the
		// camera screen.
		camera.onPictureTaken(jpeg.toByteArray(), null);
		assertTrue(camera.isFinishing());
		// Only the result code is passed back; the album must then list the shot as a new cell.
		shadowOf(album).receiveResult(shooting.intent, shadowOf(camera).getResultCode(), null);
		assertEquals(before + 1, grid.getAdapter().getCount());
		// The new shot sits at position 1, right after cell 0.
		String shot = (String) grid.getAdapter().getItem(1);
		// The shot is long-clicked before album_finish is tapped, and the dialog that appears is
		// confirmed with its positive button.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
		album.findViewById(R.id.album_finish).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(album.isFinishing());
		shadowOf(editor).receiveResult(opening.intent, shadowOf(album).getResultCode(), null);
		// play_tv3 must become visible once slot 3 is filled.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.play_tv3).getVisibility());
		// With slot 2 emptied, the shot is the preview's second picture, after the drawn one.
		assertEquals(shot, shown(preview(editor, R.id.image_btn1)).get(1).imagePath);
	}

	@Test
	public void pictureDrawnOnInThePreviewStaysInItsSlot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Gallery.reset();
		String red = Gallery.add("red.jpg", picture(0xFFC02020));
		Gallery.add("blue.jpg", picture(0xFF2020C0));
		ShortFlowEditAcitvity editor = flowEditor("1397");

		// Slots 1 and 3 hold pictures, slot 2 none: the third slot's is the preview's second.
		pick(editor, R.id.image_btn1, 1);
		pick(editor, R.id.image_btn3, 2);
		// Tapping slot 3 opens the same preview list, in slot order.
		ShadowActivity.IntentForResult opened = preview(editor, R.id.image_btn3);
		Fc_PicPreviewOrDeleteActivity viewer = Robolectric.buildActivity(Fc_PicPreviewOrDeleteActivity.class, opened.intent)
				.setup().get();
		ShadowLooper.idleMainLooper();
		// Page 1 is the third slot's picture, because empty slot 2 adds no page.
		Fc_PicPreviewOrDeleteActivity.getPageViews(viewer).get(1).findViewById(R.id.edit_tv).performClick();
		ShadowActivity.IntentForResult drawing = shadowOf(viewer).getNextStartedActivityForResult();
		DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, drawing.intent).setup().get();
		ShadowLooper.idleMainLooper();
		// Saving without any stroke must still produce a copy under drawpics, as the assertion
		// below requires.
		draw.findViewById(R.id.save_tv).performClick();
		shadowOf(viewer).receiveResult(drawing.intent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
		ShadowLooper.idleMainLooper();
		shadowOf(editor).receiveResult(opened.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());

		// The drawn picture stands in the third slot; the second stays empty.
		List<ImageItem> slots = shown(preview(editor, R.id.image_btn1));
		// Exactly two entries show that empty slot 2 was not filled, and the red picture keeps
		// first place.
		assertEquals(2, slots.size());
		assertEquals(red, slots.get(0).imagePath);
		assertTrue(slots.get(1).imagePath, slots.get(1).imagePath.contains("/drawpics/"));
	}

	@Test
	public void previewDeletesItsPicturesAndClosesWhenEmpty() throws Exception {
		Gallery.reset();
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		for (int i = 0; i < 2; i++) {
			ImageItem item = new ImageItem();
			item.imagePath = Gallery.add("preview" + i + ".jpg", picture(0xFF808080));
			images.add(item);
		}
		// The preview is started directly with the extras the editor passes: the list, start
		// position 0, the channel, and isShowDelete set to yes.
		Intent intent = new Intent().putExtra("imagelist", images).putExtra("position", 0)
				.putExtra("channel", "preview").putExtra("isShowDelete", "yes");
		Fc_PicPreviewOrDeleteActivity viewer = Robolectric.buildActivity(Fc_PicPreviewOrDeleteActivity.class, intent)
				.setup().get();
		ShadowLooper.idleMainLooper();
		TextView index = (TextView) viewer.findViewById(R.id.preview_image_num_tv);
		// Each round deletes the shown picture and checks that the list shrinks, from 2 to 1 and
		// then from 1 to 0.
		for (int left = 1; left >= 0; left--) {
			viewer.findViewById(R.id.more_image_choose_preview_button).performClick();
			// The screen puts its confirm action on the negative button.
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Running the looper lets the deletion finish before the size is checked.
			ShadowLooper.idleMainLooper();
			assertEquals(left, Fc_PicPreviewOrDeleteActivity.getImageList(viewer).size());
		}
		// After the last delete the counter still reads 1/1 from when one picture was left, and
		// the screen is finishing.
		assertEquals("1/1", index.getText().toString());
		assertTrue(viewer.isFinishing());
	}
}
