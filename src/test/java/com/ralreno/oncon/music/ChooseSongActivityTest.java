package com.ralreno.oncon.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import unnamed.HttpHelper;

/**
 * Searching the catalogue for a song and choosing it opens the song for sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseSongActivityTest {

	@Test
	public void searchFindsSongAndChoosingOpensIt() throws Exception {
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		String songId = BackendServer.addSong("Sunny Day", "Jay", new byte[] { 1, 2, 3 });
		ChooseSongActivity activity = Robolectric.buildActivity(ChooseSongActivity.class).setup().get();

		ChooseSongActivity.getEditText(activity).setText("Sunny");
		for (int i = 0; i < 100 && ChooseSongActivity.getSongList(activity).isEmpty(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, ChooseSongActivity.getSongList(activity).size());

		ListView list = ChooseSongActivity.getListView(activity);
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendMusicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(songId, next.getStringExtra("songId"));
	}
}
