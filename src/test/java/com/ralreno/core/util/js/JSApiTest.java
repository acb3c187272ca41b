package com.ralreno.core.util.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.widget.WebViewUI;
import com.ralreno.yiwen_expert.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Web pages with the JS bridge: a page asks for the user's info and gets the bound mobile back
 * in its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JSApiTest {

	private static final String PREFIX = "javascript:YixinJSBridge._handleMessageFromYixin(";

	@Test
	public void pageGetsTheUsersMobile() throws Exception {
		AccountData.getInstance().setBindphonenumber("13800000001");
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1/page.html");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebViewUI webView = (WebViewUI) activity.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());

		webView.getJsApi().deal("{\"func\":\"getUserInfo\",\"__msg_type\":\"call\",\"__callback_id\":\"7\"}");
		ShadowLooper.idleMainLooper();

		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(PREFIX));
		JSONObject answer = new JSONObject(url.substring(PREFIX.length(), url.length() - 2));
		assertEquals("callback", answer.getString("__msg_type"));
		assertEquals("7", answer.getString("__callback_id"));
		JSONObject info = new JSONObject(answer.getJSONObject("__params").getString("err_msg"));
		assertTrue(info.getString("mobile").contains("13800000001"));
	}
}
