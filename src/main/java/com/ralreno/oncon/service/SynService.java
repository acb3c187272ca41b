/*
 * Runs a server update check for the account on a background thread, and the static syncing flag
 * keeps it to one check at a time across starts. A start that comes in while a sync is running
 * only refreshes needAlert, which SyncTask passes to the check. AccountSyncTask imports a contact
 * file and clears both syncing flags when done.
 */
package com.ralreno.oncon.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;

import unnamed.AccountSyncManager;
import unnamed.NetworkHelper;
import unnamed.SyncHandler;
import unnamed.SyncResultListener;

public class SynService extends Service {
	public static boolean syncing=false;
	public boolean needAlert=false;
	private Handler handler = new SyncHandler(SynService.this);


	public static Handler getHandler(SynService service) {
		return service.handler;
	}


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		new NetworkHelper(this);
	}
	
	@Override
	public synchronized void onStart(Intent intent, int startId) {
		// A null intent leaves needAlert at its previous value.
		if(intent!=null){
			boolean isNeedAlert = intent.getBooleanExtra("isNeedAlert", false);
			needAlert=isNeedAlert;
		}
		
		// Because onStart is synchronized, two starts cannot both see syncing as false, so only
		// one SyncTask thread is spawned until the flag is cleared.
		if(!syncing){
			syncing=true;
		
			Thread cntsThread=new Thread(new SyncTask());
			cntsThread.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * 同步通讯录
	 */
	public final class SyncTask implements Runnable {
		SyncTask() {
		}

		@Override
		public final void run() {
			AccountSyncManager.checkServerUpdates(SynService.this, new SyncResultListener(this), needAlert);
		}

		/** The service the task runs for. */
		public final SynService getOwner(SyncTask task) {
			return SynService.this;
		}

	}
	
	
	public final class AccountSyncTask implements Runnable {
		private String fileName = "";

		public AccountSyncTask(String fileName) {
			this.fileName = fileName;
		}

		@Override
		public final void run() {
			try {
				// The finally block resets the flags and stops the service even when the import
				// throws. Looper.loop then blocks this thread, handling messages until its looper
				// quits.
				Looper.prepare();
				AccountSyncManager.importContactFiles(SynService.this, AccountData.getInstance().getUsername(), fileName, false);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				MyApplication.syncing = false;
				SynService.syncing = false;
				stopSelf();
				Looper.loop();
			}
		}

	}
	
	
}
