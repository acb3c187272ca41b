/*
 * A Robolectric test of the page bridge. exchangePage reaches a WebViewActivity from the More tab
 * and checks what it loaded. ask hands a call message straight to the view's JS API, just as the
 * page would. answer waits until the app loads a javascript: URL carrying the matching callback
 * id, then parses its parameters. The test asks for the user's info and then for a recording,
 * which it makes by pressing the record button.
 */
package com.ralreno.core.util.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.activity.RecordByJSActivity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.widget.WebViewUI;
import com.ralreno.yiwen_expert.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HttpHelper;

/**
 * Web pages with the JS bridge (job 19): the "more" tab's exchange page asks for the user's info
 * and gets the user's mobile back in its callback, then asks for a recording and gets the clip.
 */
@RunWith(RobolectricTestRunner.class)
public class JSApiTest {

	/**
	 * The start of the javascript: URL the app loads to answer the page; answer strips it off to
	 * reach the message JSON.
	 */
	private static final String PREFIX = "javascript:YixinJSBridge._handleMessageFromYixin(";

	/** From the start to the "more" tab's exchange page, for the user of the number. */
	public static WebViewActivity exchangePage(String mobile) throws Exception {
		TabMainActivity tabs = AppStart.loggedIn(mobile);
		MoreActivity more = (MoreActivity) AppStart.tab(tabs, "AE");
		more.findViewById(R.id.more_exchange).performClick();
		WebViewActivity page = AppStart.next(more, WebViewActivity.class);
		// The body must contain the exchange page's heading, which shows that the back end served
		// that page.
		assertTrue(shown(page).contains("<h1>商品</h1>"));
		return page;
	}

	/** The page that the back end serves at the address the web view loaded. */
	public static String shown(WebViewActivity page) throws Exception {
		String url = shadowOf((WebViewUI) page.findViewById(R.id.webview)).getLastLoadedUrl();
		// The view must have loaded from the test back end; the address is then fetched again
		// directly to read the body.
		assertTrue(url, url.startsWith(HttpHelper.backendUrl));
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The page calls the bridge's function, with its parameters (a JSON object), under the callback id. */
	public static void ask(WebViewActivity page, String func, String id, String params) {
		((WebViewUI) page.findViewById(R.id.webview)).getJsApi().deal("{\"func\":\"" + func + "\",\"params\":" + params
				+ ",\"__msg_type\":\"call\",\"__callback_id\":\"" + id + "\"}");
	}

	/** The parameters of the page's callback under the id, once the app has answered. */
	public static JSONObject answer(WebViewActivity page, String id) throws Exception {
		WebViewUI webView = (WebViewUI) page.findViewById(R.id.webview);
		// Polls, since the app answers asynchronously; an older answer with a different id does
		// not count.
		AppStart.waitFor("the page's callback " + id, () -> {
			String url = shadowOf(webView).getLastLoadedUrl();
			return url.startsWith(PREFIX) && url.contains("\"__callback_id\":\"" + id + "\"");
		});
		String url = shadowOf(webView).getLastLoadedUrl();
		// Skips the prefix and the two characters after the JSON that close the call, which leaves
		// the message object.
		JSONObject answer = new JSONObject(url.substring(PREFIX.length(), url.length() - 2));
		assertEquals("callback", answer.getString("__msg_type"));
		return answer.getJSONObject("__params");
	}

	@Test
	public void pageGetsTheUsersMobileAndARecording() throws Exception {
		String mobile = "1396" + System.currentTimeMillis() % 10000000;
		WebViewActivity page = exchangePage(mobile);
		ask(page, "getUserInfo", "7", "{}");
		// err_msg holds a JSON string of its own, so it is parsed a second time.
		JSONObject info = new JSONObject(answer(page, "7").getString("err_msg"));
		assertTrue(info.toString(), info.getString("mobile").contains(mobile));

		// The page asks for a recording: the user holds the button for a second and a half (the
		// recorder counts its length up to a buffer, a quarter second here, behind the hold).
		ask(page, "recordSound", "8", "{}");
		RecordByJSActivity recorder = AppStart.next(page, RecordByJSActivity.class);
		View button = recorder.findViewById(R.id.im_message__button_record);
		// Two clocks are read: uptime to stamp the touch events, and wall time to measure how long
		// the hold really lasted.
		long t = SystemClock.uptimeMillis();
		long pressed = System.currentTimeMillis();
		recorder.onTouch(button, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(1500);
		// The up event is stamped 1500 ms after the down event, to match the sleep.
		recorder.onTouch(button, MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, -2000, 0));
		// Measured after the release, so held is at least the sleep and sets the upper bound for
		// the clip.
		long held = System.currentTimeMillis() - pressed;
		JSONObject record = new JSONObject(answer(page, "8").getString("err_msg"));
		assertEquals("caf", record.getString("fileType"));
		// the clip is the 68-byte header and the hold's sound at most, 1,900 bytes a second
		int length = Base64.decode(record.getString("content"), Base64.DEFAULT).length;
		// With a hold of 1600 ms the clip may be at most 68 + 1600 * 1900 / 1000 = 3108 bytes, and
		// it must be longer than the header alone.
		assertTrue(length + " bytes for " + held + " ms", length > 68 && length <= 68 + held * 1900 / 1000);
	}
}
