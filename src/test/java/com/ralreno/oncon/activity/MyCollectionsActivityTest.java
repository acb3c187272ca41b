/*
 * Walks the collections screen of the more tab under Robolectric with native graphics. menu opens
 * the list's add popup and touches an entry, and each add screen hands back a fresh
 * MyCollectionsActivity that the test picks up again. The first test adds a text after an empty
 * attempt is refused, then a voice clip recorded by touch, a place from a simulated network fix
 * named by the ChatPeer.PlatformGeocoder shadow, and a camera picture. It then checks the list
 * holds exactly those four content types. The second test leaves the place screen before a fix,
 * once by the title's left button and once by the back key, and checks the list's size is
 * unchanged.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.ChatPeer;
import com.ralreno.oncon.data.MyCollData;
import com.ralreno.yiwen_expert.R;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.EvaluationPopup;

/**
 * Collections (job 15): from the "more" tab the user collects a text, a voice clip, the current
 * place and a picture taken with the camera, and finds all four in the list; a text left empty is first refused
 * with the app's own message, and a place left by 返回 before the device's fix is not collected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCollectionsActivityTest {

	/** Opens the list's add menu and touches the entry near its left edge, where a finger may land. */
	private static MyCollectionsActivity menu(MyCollectionsActivity list, int entry) {
		AppStart.tap(list.findViewById(R.id.common_title_TV_right));
		View item = MyCollectionsActivity.getPopup(list).getContentView().findViewById(entry);
		ViewGroup root = (ViewGroup) item.getRootView();
		// The popup's root is measured and laid out at 720 by 1280 by hand so its entries get real
		// positions for the touch.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		// A 24 by 24 square at the entry's top-left is moved into the root's coordinates. Its
		// centre is the touch point: an entry at (0, 300) is touched at (12, 312).
		Rect at = new Rect(0, 0, 24, 24);
		root.offsetDescendantRectToMyCoords(item, at);
		long t = SystemClock.uptimeMillis();
		// A real down and up pair is dispatched instead of performClick, so the touch goes through
		// the popup's own touch handling.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
		// Runs the click's posted work so the started activity can be found.
		ShadowLooper.idleMainLooper();
		return list;
	}

	private static String type(SIXmppMessage.ContentType type) {
		// Content types are stored as the enum constant's ordinal written as a string; the first
		// constant gives "0".
		return String.valueOf(type.ordinal());
	}

	@Test
	@Config(shadows = ChatPeer.PlatformGeocoder.class)
	public void collectedTextVoiceLocationAndPictureAreListed() throws Exception {
		TabMainActivity tabs = AppStart.loggedIn("1395" + System.currentTimeMillis() % 10000000);
		MoreActivity more = (MoreActivity) AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_mycoll));
		MyCollectionsActivity list = AppStart.next(more, MyCollectionsActivity.class);

		MyCollAddTextActivity text = AppStart.next(menu(list, R.id.mycoll_textmenu), MyCollAddTextActivity.class);
		AppStart.tap(text.findViewById(R.id.coll_text));
		// Saving an empty text starts nothing and shows coll_detail_null.
		assertNull(shadowOf(text).getNextStartedActivity());
		assertEquals(text.getString(R.string.coll_detail_null), ShadowToast.getTextOfLatestToast());
		((TextView) text.findViewById(R.id.text_coll)).setText("remember the meeting");
		AppStart.tap(text.findViewById(R.id.coll_text));
		list = AppStart.next(text, MyCollectionsActivity.class);

		MycollAddVoiceActivity voice = AppStart.next(menu(list, R.id.mycoll_voicemenu), MycollAddVoiceActivity.class);
		View record = voice.findViewById(R.id.im_message__button_record);
		long t = SystemClock.uptimeMillis();
		// The record button is held for 1.5 seconds. The release is reported at y = -2000, far
		// outside the button, and the screen still returns to the list.
		voice.onTouch(record, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(1500);
		voice.onTouch(record, MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, -2000, 0));
		list = AppStart.next(voice, MyCollectionsActivity.class);

		// Location: the device reports where it is, and the platform's Geocoder names the place.
		LocationQueryActivity place = AppStart.next(menu(list, R.id.mycoll_locmenu), LocationQueryActivity.class);
		LocationManager locations = (LocationManager) place.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		// The fix is sent again on every poll until the place screen finishes, since only
		// listeners already registered when it is sent receive it.
		AppStart.waitFor("the location request", () -> {
			shadowOf(locations).simulateLocation(here);
			return place.isFinishing();
		});
		list = AppStart.next(place, MyCollectionsActivity.class);

		// Picture: the camera entry of the picture sheet; the device's camera writes the shot.
		menu(list, R.id.mycoll_picmenu);
		EvaluationPopup sheet = MyCollectionsActivity.getSharePopup(list);
		((ViewGroup) ((ViewGroup) sheet.getContentView()).getChildAt(1)).getChildAt(1).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The shot is written where EXTRA_OUTPUT points, and the result is returned with no data.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(list).receiveResult(camera.intent, Activity.RESULT_OK, null);

		ListView items = (ListView) list.findViewById(R.id.mycoll_lv);
		Set<String> types = new HashSet<String>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			types.add(((MyCollData) items.getAdapter().getItem(i)).getContentType());
			// The place row shows the name that the geocoder shadow gives for the fix.
			if (type(SIXmppMessage.ContentType.TYPE_LOC).equals(((MyCollData) items.getAdapter().getItem(i)).getContentType())) {
				TextView shown = (TextView) items.getAdapter().getView(i, null, items).findViewById(R.id.content);
				assertEquals(ChatPeer.PlatformGeocoder.PLACE, shown.getText().toString());
			}
		}
		// The account number is fresh, so the list starts empty; four rows with four distinct
		// types prove one item of each kind.
		assertEquals(4, items.getAdapter().getCount());
		assertEquals(Set.of(type(SIXmppMessage.ContentType.TYPE_TEXT), type(SIXmppMessage.ContentType.TYPE_AUDIO),
				type(SIXmppMessage.ContentType.TYPE_LOC), type(SIXmppMessage.ContentType.TYPE_IMAGE)), types);
	}

	@Test
	public void placeLeftBeforeAFixIsNotCollected() throws Exception {
		TabMainActivity tabs = AppStart.loggedIn("1396" + System.currentTimeMillis() % 10000000);
		MoreActivity more = (MoreActivity) AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_mycoll));
		MyCollectionsActivity list = AppStart.next(more, MyCollectionsActivity.class);
		// The rows already present are counted rather than assumed to be none, and the final count
		// is compared with this number.
		int rows = ((ListView) list.findViewById(R.id.mycoll_lv)).getAdapter().getCount();

		// 返回 while the request runs, then the device reports where it is.
		LocationQueryActivity place = AppStart.next(menu(list, R.id.mycoll_locmenu), LocationQueryActivity.class);
		LocationManager locations = (LocationManager) place.getSystemService(Context.LOCATION_SERVICE);
		// Leaving only after a location listener is registered means the later fix arrives while a
		// request is still live.
		AppStart.waitFor("the location request", () -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
		AppStart.tap(place.findViewById(R.id.common_title_TV_left));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		shadowOf(locations).simulateLocation(here);
		ShadowLooper.idleMainLooper();
		// Nothing is started after the screen is left, so the late fix opens no list with a new
		// place.
		assertNull(shadowOf(place).getNextStartedActivity());
		// the same with the system's back key
		place = AppStart.next(menu(list, R.id.mycoll_locmenu), LocationQueryActivity.class);
		AppStart.waitFor("the location request", () -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
		// Both the down and the up event are dispatched so the back key is handled as a full
		// press.
		place.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		place.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(place.isFinishing());
		shadowOf(locations).simulateLocation(here);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(place).getNextStartedActivity());

		// The list is opened again from the more tab to read it afresh; an unchanged count shows
		// that neither fix was collected.
		AppStart.tap(more.findViewById(R.id.more_mycoll));
		list = AppStart.next(more, MyCollectionsActivity.class);
		assertEquals(rows, ((ListView) list.findViewById(R.id.mycoll_lv)).getAdapter().getCount());
	}
}
