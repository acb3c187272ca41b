package com.ralreno.oncon.app.im.ui;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.QuestionFlowTest;
import com.ralreno.oncon.activity.fc.selectimage.FriendCicleSelectImageActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.yiwen_expert.R;

import backend.BackendServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraLauncher;

/**
 * One-to-one chat from the app's start: b writes first, its row in the message tab opens the chat
 * screen, the app's typed text with a face from the face bar and its held-to-record voice reach b
 * (the text shown and kept as sent), and b's answer shows in the screen's list with its face as an
 * image; the title's back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMessageListActivityTest {

	@Test
	public void textFaceAndVoiceReachPeerAndAnswerShows() throws Exception {
		String a = "1355" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, "1356" + System.currentTimeMillis() % 10000000);
		IMMessageListActivity chat = openAfterHello(peer, a);
		chat.findViewById(R.id.im_face).performClick();
		ShadowLooper.idleMainLooper();
		GridView faces = facePage((ViewPager) chat.findViewById(R.id.gridviewface).findViewById(R.id.vPager));
		faces.getAdapter().getView(0, null, faces).performClick();
		// the title's list opens b's chat once more; its back button returns to this one, whose
		// record button shows the hold (ChatPeer.sendTextAndVoice)
		AppStart.tap(chat.findViewById(R.id.common_title_TV_center_linear));
		ListView title = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_btn_listview);
		title.performItemClick(null, 0, 0);
		AppStart.tap(AppStart.next(chat, IMMessageListActivity.class).findViewById(R.id.common_title_TV_left));
		ChatPeer.sendTextAndVoice(chat);
		Message text = peer.nextBody(null);
		assertEquals("[微笑]hi b", text.getBody());
		// shown and kept as sent
		ChatPeer.waitForRow(chat, m -> m.getId().equals(text.getPacketID()) && m.getStatus() == SIXmppMessage.SendStatus.STATUS_SENT);
		AppStart.waitFor("the text stored as sent", () -> IMDataDB.getInstance().queryMessageOfThreadById(peer.b.getUser()
				.split("@")[0], text.getPacketID()).getStatus() == SIXmppMessage.SendStatus.STATUS_SENT);
		SIXmppMessage voice = OnconIMMessage.createSIXmppMessageBySmackMessage(peer.nextBody(OnconIMMessage.EXTEND_HEAD),
				SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		assertEquals(SIXmppMessage.ContentType.TYPE_AUDIO, voice.getContentType());
		ChatPeer.waitForRow(chat, m -> voice.getAudioFileId().equals(m.getAudioFileId()));

		String answer = "answer " + UUID.randomUUID() + "[大笑]";
		Message reply = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		reply.setBody(answer);
		peer.b.sendPacket(reply);
		ChatPeer.waitForRow(chat, ChatPeer.received(answer));
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		assertEquals("the face shows as its image", 1,
				imageSpans(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)));
		// a long press on the answer offers 复制, which copies it and leaves it in the chat
		AppStart.layOut(rows);
		((ViewGroup) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.im_message_listitem_msg)).getChildAt(0)
				.performLongClick();
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf("复制"));
		assertEquals(answer, ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		ChatPeer.waitForRow(chat, ChatPeer.received(answer));
		// the title's back button closes the chat
		AppStart.tap(chat.findViewById(R.id.common_title_TV_left));
		assertTrue(chat.isFinishing());
	}

	/**
	 * The face bar's second page, reached by a swipe, holds the animated faces: a tap on one
	 * sends it, b gets it as an animated face (type 3) and the chat shows it as its picture. A tap
	 * on the row opens the viewer with that picture, and a tap on the viewer closes it.
	 */
	@Test
	public void animatedFaceReachesPeerAndShowsItsPicture() throws Exception {
		String a = "1359" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, "1350" + System.currentTimeMillis() % 10000000);
		IMMessageListActivity chat = openAfterHello(peer, a);

		AppStart.tap(chat.findViewById(R.id.im_face));
		ViewPager pager = (ViewPager) chat.findViewById(R.id.gridviewface).findViewById(R.id.vPager);
		AppStart.layOut(pager);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 600 - i * 100, 100, 0));
		}
		assertEquals(1, pager.getCurrentItem());
		AppStart.tap(facePage(pager).getChildAt(0));
		Message sent = peer.nextBody(OnconIMMessage.EXTEND_HEAD);
		SIXmppMessage face = OnconIMMessage.createSIXmppMessageBySmackMessage(sent, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		assertEquals(SIXmppMessage.ContentType.TYPE_DYN_EXP, face.getContentType());
		assertTrue(sent.getBody(), sent.getBody().contains("|||type=3|||name=face_gif_hello.gif|||"));
		ChatPeer.waitForRow(chat, m -> m.getId().equals(sent.getPacketID()));
		assertEquals(R.drawable.face_gif_hello, shadowOf(lastFace(chat).getDrawable()).getCreatedFromResId());

		AppStart.tap(lastFace(chat));
		GifSHowActivity viewer = AppStart.next(chat, GifSHowActivity.class);
		ImageView picture = (ImageView) viewer.findViewById(R.id.gif_image);
		AppStart.waitFor("the face's picture in the viewer", picture::isShown);
		assertEquals(R.drawable.face_gif_hello, shadowOf(picture.getDrawable()).getCreatedFromResId());
		AppStart.tap((View) picture.getParent());
		assertTrue(viewer.isFinishing());
	}

	/**
	 * The more bar's picture entry: its image choice opens the picker, whose camera cell takes
	 * the photo the test writes; the picked picture reaches b as an image message. Its location
	 * entry sends the device's fix with the platform's address for it, shown in its row, and its
	 * file entry a file picked from the storage.
	 */
	@Test
	@Config(shadows = ChatPeer.PlatformGeocoder.class)
	public void pictureLocationAndFileReachPeer() throws Exception {
		String a = "1357" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, "1358" + System.currentTimeMillis() % 10000000);
		IMMessageListActivity chat = openAfterHello(peer, a);

		chat.findViewById(R.id.im_message__more).performClick();
		ShadowLooper.idleMainLooper();
		IMMessageMoreBtnBar bar = (IMMessageMoreBtnBar) chat.findViewById(R.id.im_message__more_layout);
		GridView buttons = (GridView) ((ViewPager) bar.findViewById(R.id.vPager)).getChildAt(0);
		buttons.performItemClick(null, 0, R.drawable.btn_im_cameraimage);
		click(IMMessageMoreBtnBar.getEvaluationPopup(bar).getContentView(), chat.getString(R.string.image));
		FriendCicleSelectImageActivity picker = AppStart.next(chat, FriendCicleSelectImageActivity.class);
		((GridView) picker.findViewById(R.id.select_image_grid)).performItemClick(null, 0, 0);
		try (FileOutputStream out = new FileOutputStream(CameraLauncher.getPhotoPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, null);
		shadowOf(chat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
		SIXmppMessage image = OnconIMMessage.createSIXmppMessageBySmackMessage(peer.nextBody(OnconIMMessage.EXTEND_HEAD),
				SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		assertEquals(SIXmppMessage.ContentType.TYPE_IMAGE, image.getContentType());
		ChatPeer.waitForRow(chat, m -> image.getImageFileId().equals(m.getImageFileId())
				&& m.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE);

		buttons.performItemClick(null, 2, R.drawable.btn_im_location);
		LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		fix.setTime(System.currentTimeMillis());
		// the fix is given until the screen has taken one (its locating dialog closes)
		AppStart.waitFor("a location fix taken", () -> {
			shadowOf(device).simulateLocation(fix);
			return !bar.progressDialog.isShowing();
		});
		Message loc = peer.nextBody(OnconIMMessage.EXTEND_HEAD);
		assertEquals(SIXmppMessage.ContentType.TYPE_LOC, OnconIMMessage.createSIXmppMessageBySmackMessage(loc,
				SIXmppMessage.SourceType.RECEIVE_MESSAGE).getContentType());
		assertTrue(loc.getBody(), loc.getBody().contains("|||long=121.5|||lat=31.25|||loc=" + ChatPeer.PlatformGeocoder.PLACE));
		ChatPeer.waitForRow(chat, m -> m.getContentType() == SIXmppMessage.ContentType.TYPE_LOC);
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
		assertEquals(ChatPeer.PlatformGeocoder.PLACE, ((TextView) row.findViewById(R.id.message_location_attr)).getText().toString());

		File report = new File(Environment.getExternalStorageDirectory(), "report.txt");
		try (FileOutputStream out = new FileOutputStream(report)) {
			out.write("ward round notes".getBytes("UTF-8"));
		}
		buttons.performItemClick(null, 5, R.drawable.btn_im_file);
		FileSelectActivity files = AppStart.next(chat, FileSelectActivity.class);
		ListView listed = (ListView) files.findViewById(R.id.app_im_file_select_list);
		int at = 0;
		while (!report.getPath().equals(((Map<?, ?>) listed.getAdapter().getItem(at)).get("path"))) {
			at++;
		}
		listed.performItemClick(null, at, at);
		shadowOf(chat).receiveResult(files.getIntent(), shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
		SIXmppMessage file = OnconIMMessage.createSIXmppMessageBySmackMessage(peer.nextBody(OnconIMMessage.EXTEND_HEAD),
				SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		assertEquals(SIXmppMessage.ContentType.TYPE_FILE, file.getContentType());
		assertEquals("report.txt", file.getImageName());
	}

	/** b writes first; its row in the message tab opens the chat. */
	private static IMMessageListActivity openAfterHello(ChatPeer peer, String a) throws Exception {
		Message hello = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		hello.setBody("hello from b");
		peer.b.sendPacket(hello);
		return AppStart.next(peer.openRow(), IMMessageListActivity.class);
	}

	/** The face bar's page that its pager shows, laid out on the screen. */
	private static GridView facePage(ViewPager pager) {
		AppStart.layOut(pager);
		for (int i = 0;; i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (GridView) pager.getChildAt(i);
			}
		}
	}

	/**
	 * Animated faces that b sends and the app doesn't hold: one of the user's face list on the back
	 * end shows its picture, fetched through the list, and a tap on it opens the viewer, which plays
	 * its GIF; a tap on one that the list doesn't hold shows the error, and the viewer closes. The
	 * screen is the 720x1280 that taps lay out (a list that changes size binds its rows anew).
	 */
	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void receivedFaceShowsFromFaceListAndOpens() throws Exception {
		String a = "1359" + System.currentTimeMillis() % 10000000;
		ChatPeer peer = new ChatPeer(a, "1350" + System.currentTimeMillis() % 10000000);
		// the device's storage is mounted, which the app's folders wait for (AppDirs)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "gif", gif);
		BackendServer.addFace(a, "peerwave", "wave", gif.toByteArray());
		sendFace(peer, a, "peerwave.gif");
		IMMessageListActivity chat = AppStart.next(peer.openRow(), IMMessageListActivity.class);
		AppStart.waitFor("the face's picture", () -> lastFace(chat).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) lastFace(chat).getDrawable()).getBitmap().getWidth() == 7);
		AppStart.tap(lastFace(chat));
		GifSHowActivity viewer = AppStart.next(chat, GifSHowActivity.class);
		AppStart.waitFor("the face's GIF playing", () -> viewer.findViewById(R.id.gif_view).isShown());

		sendFace(peer, a, "gone.gif");
		ChatPeer.waitForRow(chat, m -> m.getTextContent().contains("name=gone.gif"));
		AppStart.tap(lastFace(chat));
		GifSHowActivity none = AppStart.next(chat, GifSHowActivity.class);
		AppStart.waitFor("the viewer closed", none::isFinishing);
		assertEquals(none.getString(R.string.im_imageshow_error), QuestionFlowTest.toastText());
	}

	private static void sendFace(ChatPeer peer, String a, String file) {
		Message face = new Message(a + "@" + ChatPeer.DOMAIN, Message.Type.chat);
		face.setBody(OnconIMMessage.EXTEND_HEAD + "|||type=3|||name=" + file + "|||desc=" + file.split("\\.")[0]);
		peer.b.sendPacket(face);
	}

	/** The face picture of the chat's last row, on the laid-out screen. */
	private static ImageView lastFace(Activity chat) {
		ListView rows = (ListView) chat.findViewById(R.id.im_message__list);
		AppStart.layOut(rows);
		View row = rows.getChildAt(rows.getChildCount() - 1);
		return (ImageView) ((ViewGroup) row.findViewById(R.id.im_message_listitem_msg)).getChildAt(0);
	}

	private static void click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			click(((ViewGroup) view).getChildAt(i), text);
		}
	}

	private static int imageSpans(View view) {
		int n = 0;
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
			Spanned text = (Spanned) ((TextView) view).getText();
			n += text.getSpans(0, text.length(), ImageSpan.class).length;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			n += imageSpans(((ViewGroup) view).getChildAt(i));
		}
		return n;
	}
}
