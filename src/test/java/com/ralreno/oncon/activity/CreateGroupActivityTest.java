package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups: a group without a name is refused with the app's own message (the creation itself is
 * the job of FriendActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

	@Test
	public void groupWithoutNameGetsTheAppsMessage() {
		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		create.findViewById(R.id.group_info_join_oper).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text);
		assertEquals(create.getString(R.string.please_enter_groupname), toast.getText().toString());
		assertNull(shadowOf(create).getNextStartedActivity());
	}
}
