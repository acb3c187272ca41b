package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnection;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.HttpHelper;

/**
 * Groups: a named group is created on the server and kept in the app's IM database, and its
 * follow-up page leads on to inviting members; a group without a name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

	private static final String ME = "13800000003";

	/** The text of the app's last toast, which shows it in its own view. */
	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.group_op_result_text)).getText()
				.toString();
	}

	@Test
	public void namedGroupIsCreatedKeptAndOpensTheInvitePage() throws Exception {
		System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		AccountData.getInstance().setUsername(ME);
		AccountData.getInstance().setBindphonenumber(ME);
		SIXmppAccout account = new SIXmppAccout();
		account.setAccoutInfo(ME, "123456", "test");
		new SIXmppConnection(RuntimeEnvironment.getApplication()).login(account);

		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		((EditText) create.findViewById(R.id.create_group_info_name)).setText("Heart experts");
		create.findViewById(R.id.group_info_join_oper).performClick();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			next = shadowOf(create).getNextStartedActivity();
		}
		assertEquals(CreateGroupEditActivity.class.getName(), next.getComponent().getClassName());
		String groupId = next.getStringExtra("groupID");
		SIXmppGroupInfo kept = IMDataDB.getInstance().getGroupById(groupId);
		assertEquals(ME, kept.getOwner().get(0));

		CreateGroupEditActivity edit = Robolectric.buildActivity(CreateGroupEditActivity.class, next).setup().get();
		edit.findViewById(R.id.invite_member_op).performClick();
		Intent invite = shadowOf(edit).getNextStartedActivity();
		assertEquals(ContactMsgCenterActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(groupId, invite.getStringExtra("groupid"));
	}

	@Test
	public void groupWithoutNameGetsTheAppsMessage() {
		CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		create.findViewById(R.id.group_info_join_oper).performClick();
		assertEquals(create.getString(R.string.please_enter_groupname), latestToast());
		assertNull(shadowOf(create).getNextStartedActivity());
	}
}
