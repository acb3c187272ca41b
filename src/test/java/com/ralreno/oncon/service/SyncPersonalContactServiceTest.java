/*
 * Logs a fresh account in and backs up one contact for it under another device through
 * ContactApi.syncPutContacts. It then turns contact sync on and runs the
 * SyncPersonalContactService start intent by hand, waiting until PersonalContactHelper holds that
 * contact.
 */
package com.ralreno.oncon.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.PersonalContactData;
import com.ralreno.oncon.data.db.PersonalContactHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ContactApi;
import unnamed.StringUtils2;

/**
 * Contact sync: once turned on, the personal contact sync keeps the contacts that the back end
 * holds for the account in the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncPersonalContactServiceTest {

	@Test
	public void syncKeepsTheBackEndsContacts() throws Exception {
		String me = "1391" + System.currentTimeMillis() % 10000000;
		AppStart.loggedIn(me);
		// Another device of the account has backed up one contact.
		PersonalContactData zhao = new PersonalContactData();
		zhao.setUuid("u-zhao");
		zhao.setName("Zhao Liu");
		zhao.setMphone1("13844444444");
		zhao.setOp("a");
		ArrayList<PersonalContactData> backup = new ArrayList<PersonalContactData>();
		backup.add(zhao);
		// The server keeps contacts per account by uuid and accepts them only with the account's
		// password, so the password that AccountData kept at login is passed. The op "a" is not
		// empty, which the server needs in order to keep the contact rather than delete it.
		new ContactApi(RuntimeEnvironment.getApplication()).syncPutContacts(me, AccountData.getInstance().getPassword(), "other",
				"0", "0", backup);

		StringUtils2.setContactSyncEnabled(true);
		// The login started the address book sync first.
		Intent started;
		// Started services are taken from the shadow application in the order they were started,
		// and the loop skips the others until the personal contact sync's intent comes up.
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(SyncPersonalContactService.class.getName()));
		// Robolectric does not run a started service by itself, so the service is built from the
		// captured intent, created and given one start command.
		Robolectric.buildService(SyncPersonalContactService.class, started).create().startCommand(0, 1);
		PersonalContactHelper kept = new PersonalContactHelper(me);
		// The sync finishes off the test thread, so the helper is polled until it holds one
		// contact.
		AppStart.waitFor("the synced contact", () -> kept.findAll(me).size() == 1);
		assertEquals("Zhao Liu", kept.findAll(me).get(0).getName());
	}
}
