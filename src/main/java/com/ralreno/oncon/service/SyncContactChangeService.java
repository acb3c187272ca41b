/*
 * Keeps content observers on the call log and contacts providers for as long as the service lives,
 * and starts a ContactChangeRunnable thread when it is created. The observers and the handler wrap
 * the service itself. onCreate registers both observers and onDestroy unregisters both.
 * uploadContacts saves the contact manager's search results under a key made of allKeyPrefix plus
 * the bound phone number.
 */
package com.ralreno.oncon.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.db.ContactManager;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.ContactChangeHandler;
import unnamed.ContactChangeObserver;
import unnamed.ContactChangeObserverStop;
import unnamed.ContactChangeRunnable;
import unnamed.StringUtils2;

public class SyncContactChangeService extends Service {
	private ContactManager contactManager;
	private ArrayList<FriendData> friends = new ArrayList<FriendData>();

	/**
	 * new Handler() attaches to the looper of the thread that constructs the service.
	 */
	private ContentObserver callLogObserver = new ContactChangeObserverStop(
			SyncContactChangeService.this, new Handler());

	
	public final void uploadContacts() {
		// Results are appended to whatever friends already holds, so a later call saves the
		// earlier entries again along with the new ones.
		this.friends.addAll(this.contactManager.search(""));

		StringUtils2.saveObject(this.friends, AppConstants.allKeyPrefix
				+ AccountData.getInstance().getBindphonenumber(),
				MyApplication.getInstance());

	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		
		getContentResolver().registerContentObserver(
				ContactsContract.Contacts.CONTENT_URI, true, contactObserver);

		// contactManager is set only here, so uploadContacts must not run before onCreate.
		this.contactManager = ContactManager.instance(MyApplication
				.getInstance());
		new Thread(new ContactChangeRunnable(this)).start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	private Handler handler = new ContactChangeHandler(
			SyncContactChangeService.this);

	private ContentObserver contactObserver = new ContactChangeObserver(
			SyncContactChangeService.this, new Handler());

	public static Handler getHandler(SyncContactChangeService service) {
		return service.handler;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(contactObserver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Because super is not called, onStart is never invoked for these starts, and the incoming
		// flags are returned as the restart mode.
		return flags;
	}

	
}
