/*
 * Covers the barcode scanner reached three ways: from a web page's openScan call, from the mall's
 * title button, and with an account's own code from its QR code screen. Each test puts pictures
 * into Gallery, opens the scanner, and feeds it one picture through pick. pick answers the album
 * request the scanner starts with that picture's uri. The scanner decodes the picture and reports
 * by dialog, by an answer to the page, or by opening the add-friend screen. Native graphics mode
 * keeps real pixels in the bitmaps so they can be decoded.
 */
package com.ralreno.oncon.barcode.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralreno.core.util.js.JSApiTest;
import com.ralreno.oncon.activity.AddFriendActivity;
import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.Gallery;
import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.activity.MyQRCodeActivity;
import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.app.mall.MallListActivity;
import com.ralreno.yiwen_expert.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Barcode scan (job 18): a web page opens the scanner, the user picks pictures from the album, and
 * the page gets the decoded text back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

	/**
	 * Renders text as a 200 by 200 QR code, one matrix cell per pixel. Cells the writer marks true
	 * become opaque black, and all others opaque white.
	 */
	private static Bitmap qrCode(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		return bitmap;
	}

	/** The scanner's title button picks the picture from the album. */
	private static void pick(CaptureActivity scanner, String picture) {
		scanner.findViewById(R.id.common_title_TV_right).performClick();
		// The album request is taken from the shadow together with its intent, which the result
		// below must answer.
		ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// the same start stands among the started activities: taken, so the next one is the scan's
		assertEquals(Intent.ACTION_PICK, shadowOf(scanner).getNextStartedActivity().getAction());
		// RESULT_OK with the picture's uri as data is what an album pick returns, so the scanner
		// goes on to decode that picture.
		shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.uri(picture)));
	}

	/** A picture with no code gets the scanner's message; a code picked next goes back to the page. */
	@Test
	public void pictureWithoutCodeIsToldAndAPickedCodeIsReturnedToThePage() throws Exception {
		Gallery.reset();
		// A plain white picture holds no code, so decoding it has to fail.
		Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		blank.eraseColor(0xFFFFFFFF);
		String nothing = Gallery.add("blank.png", blank);
		String code = Gallery.add("code.png", qrCode("hello yiwen"));
		WebViewActivity page = JSApiTest.exchangePage("1397" + System.currentTimeMillis() % 10000000);
		// The page's call opens the scanner.
		JSApiTest.ask(page, "openScan", "9", "{}");
		CaptureActivity scanner = AppStart.next(page, CaptureActivity.class);

		pick(scanner, nothing);
		// The failure is shown as an alert dialog carrying the scanner's failure text, and by then
		// the progress dialog is closed.
		AppStart.waitFor("the failure message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(scanner.getString(R.string.barcode_msg_fail), shadowOf(failed).getMessage().toString());
		assertFalse(scanner.progressDialog.isShowing());
		// The same scanner takes the next pick after this dialog is dismissed.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		pick(scanner, code);
		// The page's answer to call id 9 carries the scan result as a JSON string in err_msg,
		// which is parsed again to read its content field.
		JSONObject scanned = new JSONObject(JSApiTest.answer(page, "9").getString("err_msg"));
		assertEquals("hello yiwen", scanned.getString("content"));
		// Once the scanner has answered the page, it finishes.
		assertTrue(scanner.isFinishing());
	}

	/** The mall's scan button reads a text code: the scanner shows the text it read. */
	@Test
	public void mallScanShowsTheTextOfACode() throws Exception {
		Gallery.reset();
		String code = Gallery.add("text.png", qrCode("hello yiwen"));
		MoreActivity more = (MoreActivity) AppStart.tab(AppStart.loggedIn("1398" + System.currentTimeMillis() % 10000000), "AE");
		more.findViewById(R.id.more_mall).performClick();
		MallListActivity mall = AppStart.next(more, MallListActivity.class);
		AppStart.tap(mall.findViewById(R.id.common_title_TV_right));
		CaptureActivity scanner = AppStart.next(mall, CaptureActivity.class);
		pick(scanner, code);
		AppStart.waitFor("the scanned text", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The expected message is the format string filled with the decoded text.
		assertEquals(scanner.getString(R.string.barcode_one_dimen_success, "hello yiwen"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A's own code (More → 二维码), scanned from a picture in B's app, opens B's add-friend screen for A. */
	@Test
	public void ownCodeScannedByAnotherAccountOpensItsAddFriendScreen() throws Exception {
		Gallery.reset();
		String a = "1396" + System.currentTimeMillis() % 10000000;
		MoreActivity more = (MoreActivity) AppStart.tab(AppStart.loggedIn(a), "AE");
		AppStart.tap(more.findViewById(R.id.more_qrcode_share));
		MyQRCodeActivity mine = AppStart.next(more, MyQRCodeActivity.class);
		// A new account's screen shows its account name both as phone number and as nickname.
		assertEquals(a, ((TextView) mine.findViewById(R.id.qrcode_tel_v)).getText().toString());
		assertEquals(a, ((TextView) mine.findViewById(R.id.qrcode_nickname_v)).getText().toString());
		// The code image shown on A's screen is stored unchanged in the gallery for B to pick.
		String code = Gallery.add("mine.png",
				((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap());

		// A second login replaces A's session, so this scan runs in B's app.
		more = (MoreActivity) AppStart.tab(AppStart.loggedIn("1395" + System.currentTimeMillis() % 10000000), "AE");
		more.findViewById(R.id.more_mall).performClick();
		MallListActivity mall = AppStart.next(more, MallListActivity.class);
		AppStart.tap(mall.findViewById(R.id.common_title_TV_right));
		CaptureActivity scanner = AppStart.next(mall, CaptureActivity.class);
		pick(scanner, code);
		AddFriendActivity add = AppStart.next(scanner, AddFriendActivity.class);
		// The add-friend screen receives A's account name as its qrcode_mobile extra.
		assertEquals(a, add.getIntent().getStringExtra("qrcode_mobile"));
	}
}
