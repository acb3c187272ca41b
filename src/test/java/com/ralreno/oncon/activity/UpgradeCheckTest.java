/*
 * Drives the upgrade check from the More tab and its About screen against the test backend. With
 * nothing published, About's and More's checks must each show the no-update toast. A 9.9.9 release
 * is then published: About must broadcast the update intent with its url and local path, and
 * More's check must download the package and start an install view of it. A two-part version 1.1
 * repeats the announcement and install. Each publish is undone in a finally block, so the undo
 * runs even when a step in between fails.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The upgrade check the About screen starts, opened from the More tab: a release newer than the
 * app's is announced with its package; while the server holds none, nothing is, and the checks of
 * About and More say the app is the newest. More's own check fetches the package and offers its install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

	@Test
	public void newerReleaseIsAnnouncedOnlyOncePublishedAndMoresCheckOffersItsInstall() throws Exception {
		// Set before any screen starts, so every screen below reads storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BaseActivity more = (BaseActivity) AppStart.tab(AppStart.loggedIn("1391" + System.currentTimeMillis() % 10000000), "AE");
		more.findViewById(R.id.more_about).performClick();
		AboutActivity about = AppStart.next(more, AboutActivity.class);
		// Before anything is published, no update broadcast appears; announced() gives up after 30
		// rounds of 100 ms, about three seconds, and returns null.
		assertEquals(null, announced());
		// With nothing newer published, About's and More's checks say the app is the newest.
		AppStart.tap(about.findViewById(R.id.checkVersion));
		AppStart.waitFor("About's no-update message", () -> noUpdate(about));
		// Clearing the toasts makes More's check show its own toast instead of finding About's
		// again.
		ShadowToast.reset();
		AppStart.tap(more.findViewById(R.id.more_version_check));
		AppStart.waitFor("More's no-update message", () -> noUpdate(more));

		// publish returns the package url; its last path segment is part of the expected local
		// file name below.
		String url = BackendServer.publish("9.9.9", new byte[] { 1, 2, 3 }, "新版本");
		Intent update;
		// A one-element array lets the lambda given to waitFor store the started intent, since a
		// lambda cannot assign a local variable.
		Intent[] install = new Intent[1];
		try {
			more.findViewById(R.id.more_about).performClick();
			AppStart.next(more, AboutActivity.class);
			update = announced();
			// More's version check fetches the package and offers its install.
			more.findViewById(R.id.more_version_check).performClick();
			AppStart.waitFor("the install offer",
					() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		} finally {
			BackendServer.publish(null, null, null);
		}
		assertEquals(url, update.getStringExtra("url"));
		// The local path must end with the version followed by the url's last segment; for
		// example, a url ending in /app.apk gives a path ending in 9.9.9app.apk.
		assertTrue(update.getStringExtra("localFilePath").endsWith("9.9.9" + url.substring(url.lastIndexOf('/') + 1)));
		// The download's progress dialog must be closed once the install is offered.
		assertFalse(more.progressDialog.isShowing());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file the install intent points at must hold exactly the three published bytes.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

		// a newer release numbered in two parts is announced by About and offered by More too
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		url = BackendServer.publish("1.1", new byte[] { 4 }, "新版本");
		try {
			more.findViewById(R.id.more_about).performClick();
			AppStart.next(more, AboutActivity.class);
			// Only the url is compared, which is enough to tell this announcement from the 9.9.9
			// one.
			assertEquals(url, announced().getStringExtra("url"));
			more.findViewById(R.id.more_version_check).performClick();
			AppStart.waitFor("the install offer of 1.1",
					() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		} finally {
			BackendServer.publish(null, null, null);
		}
		// getNextStartedActivity took the first install intent off the queue, so the intent waited
		// for above is the 1.1 one, holding its single byte.
		assertArrayEquals(new byte[] { 4 }, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	/** The latest toast (shown in the app's own view) is the "no update" message. */
	private static boolean noUpdate(Activity screen) {
		Toast toast = ShadowToast.getLatestToast();
		// The message is read from the group_op_result_text view inside the toast's own view, not
		// from the toast itself.
		return toast != null && screen.getString(R.string.update_noupdate).equals(
				((TextView) toast.getView().findViewById(R.id.group_op_result_text)).getText().toString());
	}

	/** The update announcement, once the check's background task has answered. */
	private static Intent announced() throws Exception {
		// Each of up to 30 rounds sleeps 100 ms and then runs pending main-looper work, so the
		// background task's broadcast can be sent.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				// The first broadcast with this action is returned, which is why the broadcasts
				// are cleared before the second release is checked.
				if ("com.ralreno.rhtx.action.APPUPDATE".equals(intent.getAction())) {
					return intent;
				}
			}
		}
		return null;
	}
}
