package com.ralreno.oncon.app.im.data;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralreno.oncon.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImManager;

/**
 * The heartbeat alarm's broadcast brings the saved account online on the prosody of
 * .ci/prosody.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotiReceiverTest {

	@Test
	public void heartbeatLogsSavedAccountIn() throws Exception {
		System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
		AccountData.getInstance().setUsername("13800000003");
		AccountData.getInstance().setBindphonenumber("13800000003");
		AccountData.getInstance().setIMUsername("13800000003");
		AccountData.getInstance().setIMPassword("123456");
		ImManager.getInstance().updateAccount();
		ImManager.getInstance().connection.logout(true);

		new IMNotiReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("ONCON_IM_HEARTBEAT"));

		int status = -1;
		for (int i = 0; i < 150 && status != 0; i++) {
			Thread.sleep(100);
			status = ImManager.getInstance().connection.getConnectionStatus();
		}
		assertEquals(0, status);
	}
}
