/*
 * A Robolectric test that adds a 300 by 200 picture to Gallery, logs a fresh number in and opens
 * the head info screen from the messages tab. fromAlbum chooses the album, feeds the picked
 * picture back and returns the crop request that follows. crop starts CropImage with that request
 * and waits for its highlight box. A discarded crop is checked first. Then a saved crop is fed
 * back into the info screen, shown there, uploaded and opened in the big view.
 */
package com.ralreno.core.util.corpimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.ConsummationInfoActivity;
import com.ralreno.oncon.activity.Gallery;
import com.ralreno.oncon.activity.HeadBigActivity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.app.im.ui.IMListActivity;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * Crop and big head image (job 17): the user takes a head picture from the album, crops it to the
 * centred square, and sees it as the big head image; a cancelled crop first skips its empty result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

	/** Starts the crop screen that the activity asked for, once its box is laid out. */
	private static CropImage crop(ShadowActivity.IntentForResult started) throws Exception {
		// The crop must be requested with code 2002; its intent is what starts CropImage here.
		assertEquals(2002, started.requestCode);
		// setup takes the activity through create, start and resume with the intent the info
		// screen built.
		CropImage crop = Robolectric.buildActivity(CropImage.class, started.intent).setup().get();
		// The box is laid out once the background job has handed the picture to the view.
		AppStart.waitFor("the crop box", () -> crop.highlightView != null);
		return crop;
	}

	/** The head row's album choice, with the gallery's picture picked; returns the crop it asked for. */
	private static ShadowActivity.IntentForResult fromAlbum(ConsummationInfoActivity info, String photo) {
		AppStart.tap(info.findViewById(R.id.info_head));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // from the album
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		// The album choice must first start a pick; the picked photo's gallery uri is then
		// returned with RESULT_OK.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.uri(photo)));
		// The info screen answers the pick by requesting a crop, and that request is returned to
		// the caller.
		return shadowOf(info).getNextStartedActivityForResult();
	}

	@Test
	public void headPictureIsCroppedAndShownBig() throws Exception {
		Gallery.reset();
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF2080C0);
		String photo = Gallery.add("head.jpg", picture);
		// The number differs per run: 1390 followed by up to seven digits of the clock, so a clock
		// ending in 1234567 gives 13901234567.
		String mobile = "1390" + System.currentTimeMillis() % 10000000;
		TabMainActivity tabs = AppStart.loggedIn(mobile);
		IMListActivity messages = (IMListActivity) AppStart.tab(tabs, "AA");
		AppStart.tap(messages.findViewById(R.id.im_thread_list_Button_sethead));
		ConsummationInfoActivity info = AppStart.next(messages, ConsummationInfoActivity.class);

		// Cancelled, the crop's empty result is skipped once.
		ShadowActivity.IntentForResult cancelled = fromAlbum(info, photo);
		CropImage discarded = crop(cancelled);
		AppStart.tap(discarded.findViewById(R.id.crop_discard));
		assertTrue(discarded.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(discarded).getResultCode());
		// Discarding sets the static flag before the info screen has seen any result; the flag is
		// cleared only when the cancelled result is delivered.
		assertTrue(CropImage.ignoreResult);
		shadowOf(info).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
		assertFalse(CropImage.ignoreResult);

		ShadowActivity.IntentForResult cropping = fromAlbum(info, photo);
		CropImage crop = crop(cropping);
		AppStart.tap(crop.findViewById(R.id.crop_save));
		assertTrue(crop.isFinishing());
		// The crop's own result code and intent are handed to the info screen, as the system would
		// deliver them.
		shadowOf(info).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		Bitmap head = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.mng_selfinfo_IV_headpic)).getDrawable()).getBitmap();
		// A 300 by 200 picture ends up as a 160 by 160 head.
		assertEquals(160, head.getWidth());
		assertEquals(160, head.getHeight());
		// The picture travels as a JPEG, so its colour comes back within a few steps.
		assertEquals(0x80, (head.getPixel(80, 80) >> 8) & 0xFF, 6);
		// Polls until a head can be loaded for the number, which shows the upload has come back.
		AppStart.waitFor("the uploaded head", () -> HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(mobile) != null);

		AppStart.tap(info.findViewById(R.id.mng_selfinfo_IV_headpic));
		HeadBigActivity big = AppStart.next(info, HeadBigActivity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) big.findViewById(R.id.head_icon)).getDrawable()).getBitmap();
		// The big view shows the same 160-pixel head.
		assertEquals(160, shown.getWidth());
	}
}
