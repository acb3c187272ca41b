package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Collections: the user collects a text and a voice clip and finds both in the list; a text
 * left empty is refused with the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsActivityTest {

	@Before
	public void signedIn() {
		AccountData.getInstance().setUsername("13800000001");
		AccountData.getInstance().setBindphonenumber("13800000001");
	}

	private static Intent addText(String text) {
		MyCollAddTextActivity add = Robolectric.buildActivity(MyCollAddTextActivity.class).setup().get();
		((TextView) add.findViewById(R.id.text_coll)).setText(text);
		add.onClick(add.findViewById(R.id.coll_text));
		return shadowOf(add).getNextStartedActivity();
	}

	@Test
	public void collectedTextAndVoiceAreListed() throws Exception {
		assertNotNull(addText("remember the meeting"));

		MycollAddVoiceActivity voice = Robolectric.buildActivity(MycollAddVoiceActivity.class).setup().get();
		View record = voice.findViewById(R.id.im_message__button_record);
		long t = SystemClock.uptimeMillis();
		voice.onTouch(record, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(1300);
		voice.onTouch(record, MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 10, -2000, 0));
		Intent opened = null;
		for (int i = 0; i < 50 && opened == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			opened = shadowOf(voice).getNextStartedActivity();
		}
		assertNotNull("the voice clip was not collected", opened);

		MyCollectionsActivity list = Robolectric.buildActivity(MyCollectionsActivity.class, opened).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ListView) list.findViewById(R.id.mycoll_lv)).getAdapter().getCount());
	}

	@Test
	public void emptyTextIsRefused() {
		assertEquals(null, addText(""));
		assertEquals(ShadowToast.getTextOfLatestToast(),
				org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.coll_detail_null));
	}
}
