package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.music.MusicService;
import com.ralreno.oncon.service.HeartBeatService;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiResult;
import unnamed.ContactAccountApi;
import unnamed.HttpHelper;

/**
 * The app's start for the jobs' tests: the replacement back end on loopback, a number registered
 * there by the app's own calls, then LoadingActivity, the login screen and the main tabs.
 */
public final class AppStart {

	/** The screens that tab and next started, each with its controller. */
	private static final Map<Activity, ActivityController<?>> screens = new WeakHashMap<>();

	private AppStart() {
	}

	/** Starts the back end and points the app at it (the setting MyApplication reads). */
	public static void backend() throws Exception {
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
	}

	/** Registers the number with the back end (which also makes its IM account); returns its password. */
	public static String register(String mobile) {
		ContactAccountApi api = new ContactAccountApi(RuntimeEnvironment.getApplication());
		api.sendVerifyCode(mobile);
		ApiResult registered = api.registerByMobile(mobile, BackendServer.sms(mobile));
		assertEquals("0", registered.status);
		return ((JSONObject) registered.getData()).optString("password");
	}

	/**
	 * From LoadingActivity, with no saved account, to the login screen, logged in as a new account
	 * for the number, to the main tabs.
	 */
	public static TabMainActivity loggedIn(String mobile) throws Exception {
		backend();
		ShadowAudioRecord.setSource(new Microphone());
		String password = register(mobile);
		AccountData.getInstance().clearCurrAcc();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		TabMainActivity tabs = logIn(next(loading, LoginActivity.class), mobile, password);
		// Robolectric binds no service by itself: the music service that the chat screens bind is
		// handed in as the system would.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(tabs, MusicService.class), Robolectric.setupService(MusicService.class).onBind(null));
		return tabs;
	}

	/**
	 * A device's microphone in the recorder's format, 8,000 16-bit mono samples a second: a read
	 * returns once its samples' time has passed (Robolectric's own hands each buffer out at once,
	 * so a hold of a second recorded hundreds of megabytes).
	 */
	private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
		/** When the samples read so far end, on System.nanoTime's clock. */
		private long due;

		@Override
		public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
			long now = System.nanoTime();
			due = Math.max(due, now) + sizeInBytes * TimeUnit.SECONDS.toNanos(1) / 16000;
			try {
				TimeUnit.NANOSECONDS.sleep(due - now);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return sizeInBytes;
		}
	}

	/**
	 * Logs the account in on the login screen; returns the main tabs. An expert's login also turns
	 * its service on in the background, and the answer restarts the heartbeat service: that is
	 * waited for too, so that it reaches no later test.
	 */
	public static TabMainActivity logIn(LoginActivity login, String mobile, String password) throws InterruptedException {
		long beatStarts = heartBeatStarts();
		login.usernameSpinner.setText(mobile);
		login.passwordInput.setText(password);
		tap(login.loginButton);
		TabMainActivity tabs = next(login, TabMainActivity.class);
		waitFor("the heartbeat's restart", () -> heartBeatStarts() > beatStarts);
		return tabs;
	}

	/** How many starts of the heartbeat service the test's app has asked for. */
	static long heartBeatStarts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
				.filter(started -> HeartBeatService.class.getName().equals(started.getComponent().getClassName())).count();
	}

	/** More → 设置 → 注销 → 确定: returns the login screen. */
	public static LoginActivity logOut(TabMainActivity tabs) throws InterruptedException {
		Activity more = tab(tabs, "AE");
		tap(more.findViewById(R.id.setting));
		SettingActivity setting = next(more, SettingActivity.class);
		tap(setting.findViewById(R.id.settingExitBtn));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(setting.getString(R.string.cancellation_account_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		setting.exitAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		stopAll();
		return next(setting, LoginActivity.class);
	}

	/**
	 * Selects a main tab by its tag and starts the screen of the tab's own intent (Robolectric's tab
	 * host keeps the intent and embeds no child activity).
	 */
	public static Activity tab(TabMainActivity tabs, String tag) {
		TabHost host = tabs.getTabHost();
		host.setCurrentTabByTag(tag);
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return shown(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the service of the type that the app started as the system would (Robolectric only
	 * records the start): built with the app's intent, created and given the start command.
	 */
	public static <T extends Service> T runStartedService(Class<T> type) {
		Intent started;
		while (!type.getName().equals(
				(started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName())) {
			// Other services the start asked for.
		}
		return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
	}

	/** Waits for the activity that the screen starts, checks its class and starts it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		final Intent[] started = new Intent[1];
		waitFor("a started " + type.getSimpleName(),
				() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return shown(Robolectric.buildActivity(type, started[0]).setup());
	}

	private static <T extends Activity> T shown(ActivityController<T> screen) {
		screens.put(screen.get(), screen);
		return screen.get();
	}

	/**
	 * The system's part when the app's screens are all covered (by the login screen after a
	 * logout) or its process ends: each screen of the test is stopped, and destroyed once finished,
	 * and the window of a stopped screen, or of one that an earlier test left, is stopped too, so
	 * that it is laid out no more (Robolectric's stop leaves the window as it was).
	 */
	public static void stopAll() {
		for (Activity screen : new ArrayList<Activity>(screens.keySet())) {
			ActivityController<?> controller = screens.remove(screen);
			if (screen.getApplication() == RuntimeEnvironment.getApplication()) {
				controller.pause().stop();
				if (screen.isFinishing()) {
					controller.destroy();
				}
			}
			if (screen.getWindow().getDecorView().getViewRootImpl() != null) {
				ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getViewRootImpl(), "setWindowStopped",
						ReflectionHelpers.ClassParameter.from(boolean.class, true));
			}
		}
	}

	/**
	 * Taps the view as a user can: it is shown, has room once its window is laid out on a
	 * 720x1280 screen, and a listener takes the tap.
	 */
	public static void tap(View view) {
		layOut(view);
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
		assertTrue(name + " is shown", view.isShown());
		assertTrue(name + " has room", view.getWidth() > 0 && view.getHeight() > 0);
		assertTrue(name + " takes taps", view.hasOnClickListeners());
		view.performClick();
	}

	/** Lays out the view's window on a 720x1280 screen. */
	public static void layOut(View view) {
		View root = view.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
	}

	/** Runs the main looper until the condition holds (the app works on background threads). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}
}
