package com.ralreno.oncon.activity;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.PersonalData;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import unnamed.HttpHelper;
import unnamed.QuestionApi;

/**
 * The question tests' user: the replacement back end on loopback, a number registered there, and
 * the token and roles that the app fetches for it itself.
 */
final class QuestionSession {

	private QuestionSession() {
	}

	static void start(String mobile) throws Exception {
		register(mobile);
		AccountData account = AccountData.getInstance();
		account.setUsername(mobile);
		account.setBindphonenumber(mobile);
		QuestionApi api = new QuestionApi(RuntimeEnvironment.getApplication());
		api.queryToken();
		PersonalData roles = (PersonalData) api.getStaffRoles(account.getSessionId(), mobile, mobile).getData();
		account.setRoleList(roles.rolesList);
	}

	/** Forgets the user again, so that later tests start without an account. */
	static void end() {
		AccountData.getInstance().clearCurrAcc();
	}

	/** Registers the number with the back end by a code sent to it. */
	static void register(String mobile) throws Exception {
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		post("{\"type\":\"m1_send_verify_code\",\"mobile\":\"" + mobile + "\"}");
		post("{\"type\":\"m1_register_via_mobile\",\"mobile\":\"" + mobile + "\",\"verify_code\":\""
				+ BackendServer.sms(mobile) + "\"}");
	}

	private static void post(String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(HttpHelper.backendUrl + "httpserver/auth/apis").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
