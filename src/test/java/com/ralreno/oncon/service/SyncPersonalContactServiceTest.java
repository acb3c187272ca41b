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
import org.robolectric.android.controller.ServiceController;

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
		new ContactApi(RuntimeEnvironment.getApplication()).syncPutContacts(me, AccountData.getInstance().getPassword(), "other",
				"0", "0", backup);

		StringUtils2.setContactSyncEnabled(true);
		// The login started the address book sync first.
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(SyncPersonalContactService.class.getName()));
		Robolectric.buildService(SyncPersonalContactService.class, started).create().startCommand(0, 1);
		PersonalContactHelper kept = new PersonalContactHelper(me);
		AppStart.waitFor("the synced contact", () -> kept.findAll(me).size() == 1);
		assertEquals("Zhao Liu", kept.findAll(me).get(0).getName());
	}

	/** The sync turned on again while the service runs reads the back end's pages from the first. */
	@Test
	public void aSecondSyncReadsEveryPage() throws Exception {
		String me = "1392" + System.currentTimeMillis() % 10000000;
		AppStart.loggedIn(me);
		// A page holds 20 contacts: the first 21 make two pages.
		ArrayList<PersonalContactData> backup = new ArrayList<PersonalContactData>();
		for (int i = 0; i < 22; i++) {
			PersonalContactData contact = new PersonalContactData();
			contact.setUuid("u-" + i);
			contact.setName("Contact " + i);
			contact.setMphone1("1385555" + (1000 + i));
			contact.setOp("a");
			backup.add(contact);
		}
		ContactApi api = new ContactApi(RuntimeEnvironment.getApplication());
		api.syncPutContacts(me, AccountData.getInstance().getPassword(), "other", "0", "0",
				new ArrayList<PersonalContactData>(backup.subList(0, 21)));

		StringUtils2.setContactSyncEnabled(true);
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(SyncPersonalContactService.class.getName()));
		ServiceController<SyncPersonalContactService> sync = Robolectric.buildService(SyncPersonalContactService.class, started);
		sync.create().startCommand(0, 1);
		PersonalContactHelper kept = new PersonalContactHelper(me);
		AppStart.waitFor("the first sync", () -> kept.findAll(me).size() == 21);

		// Another device backs up one more, on the second page; the sync is turned on again.
		api.syncPutContacts(me, AccountData.getInstance().getPassword(), "other", "0", "0",
				new ArrayList<PersonalContactData>(backup.subList(21, 22)));
		StringUtils2.setContactSyncEnabled(true);
		sync.startCommand(0, 2);
		AppStart.waitFor("the contact on the second page",
				() -> kept.findAll(me).stream().anyMatch(c -> "Contact 21".equals(c.getName())));
	}
}
