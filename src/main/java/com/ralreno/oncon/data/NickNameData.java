/*
 * Resolves a nickname for a mobile number from a local database cache, and refreshes it from a
 * server lookup on a fixed thread pool when the cached value is missing or more than a day old.
 * loadNickNameEverDay checks the cached row's timestamp and otherwise falls through to
 * loadNickName. loadNickName either reads the database synchronously or registers a per-mobile
 * background job in a synchronized map. Concurrent requests for the same number therefore share
 * one server query and all of its callbacks. The job queries the server, saves any non-empty
 * answer, notifies each registered callback, then removes itself from the map.
 */
package com.ralreno.oncon.data;

import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.db.NickNameHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiResult;
import unnamed.ContactApi;
import unnamed.StringUtils2;

public class NickNameData {
	
	private static final int POOL_CAPICITY = 5;
	
	private static NickNameData instance;
	
	NickNameHelper mHelper;
	
	private ExecutorService threadPool;
	
	/**
	 * Lazily creates the single shared instance on the first call.
	 */
	public static NickNameData getInstance(){
		if (instance == null) {
			instance = new NickNameData();
		}
		return instance;
	}

	private NickNameData(){
		// The database helper is bound to the account username read at construction, so this
		// instance keeps using that account's data for its whole life.
		mHelper = new NickNameHelper(AccountData.getInstance().getUsername());
		threadPool = Executors.newFixedThreadPool(POOL_CAPICITY);
	}
	
	public String loadNickNameEverDay(String mobile, LoadNickNameCallback callback){
		String nickname = null;
		// find yields an array whose index 0 is the stored nickname and index 1 its save time as
		// text, which is parsed below with the pattern yyyy-MM-dd HH:mm:ss.
		String[] result = mHelper.find(mobile);
		if (StringUtils2.isNullOrEmpty(result[0])) {
			nickname = loadNickName(mobile, true, callback);
		} else {
			String nowDatetime = result[1];
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = format.parse(nowDatetime);
				// 24*60*60*1000 is 86,400,000 ms, one day; e.g. a nickname saved 25 hours ago
				// triggers a server refresh, and this method then returns the empty string from
				// loadNickName instead of the old value.
				if (System.currentTimeMillis() - date.getTime() > 24*60*60*1000) {
					nickname = loadNickName(mobile, true, callback);
				} else {
					nickname = result[0];
				}
			} catch (ParseException e) {
				// An unparsable save time is treated like an expired one and forces a server
				// refresh.
				Log.e("com.example.app", e.getMessage(), e);
				nickname = loadNickName(mobile, true, callback);
			}
			
		}
		return nickname;
	}
	
	/**
	 * A null or empty mobile returns the empty string without calling the callback; the server
	 * path also returns the empty string at once, and its value arrives only through the callback.
	 */
	public String loadNickName(String mobile, boolean fromServer, LoadNickNameCallback callback){
		String nickname = "";
		if (mobile != null && !mobile.equals("")) {
			if (fromServer) {
				// Reuses a job already registered for this mobile, so a second request while one
				// is pending only adds its callback to that job.
				NickNameUpdateThread thread = threadDataOper(mobile,THREAD_DATA_OPER_GET,null);
				if (thread == null) {
					thread = new NickNameUpdateThread(mobile);
					threadDataOper(mobile,THREAD_DATA_OPER_PUT,thread);
				}
				if (callback != null) {
					thread.addCallback(callback);
				}
				// START does nothing if the job was already started, so repeat requests never
				// queue a second query for the same pending job.
				threadDataOper(mobile,THREAD_DATA_OPER_START,null);
			} else {
				// The database path returns the cached nickname at index 0 and passes it to the
				// callback on the calling thread.
				nickname = loadNickNameFromDB(mobile)[0];
				if (callback  != null) {
					callback.nickNameLoaded(mobile, nickname);
				}
			}
		}
		return nickname;
	}
	
	private final int THREAD_DATA_OPER_GET = 0;
	private final int THREAD_DATA_OPER_PUT = 1;
	private final int THREAD_DATA_OPER_REMOVE = 2;
	private final int THREAD_DATA_OPER_START = 3;
	private HashMap<String, NickNameUpdateThread> mThreads = new HashMap<String, NickNameUpdateThread>();
	/**
	 * All reads and changes of mThreads and of the started flag go through this synchronized
	 * method, so pool threads and callers share one lock; GET, PUT and REMOVE return the
	 * previously mapped job or null, START returns null.
	 */
	private synchronized NickNameUpdateThread threadDataOper(String mobile,int operCode,NickNameUpdateThread thread){
		NickNameUpdateThread resultThread = null;
		switch (operCode) {
		case THREAD_DATA_OPER_GET:
			resultThread = mThreads.get(mobile);
			break;
		case THREAD_DATA_OPER_PUT:
			resultThread = mThreads.put(mobile, thread);
			break;
		case THREAD_DATA_OPER_REMOVE:
			resultThread = mThreads.remove(mobile);
			break;
		case THREAD_DATA_OPER_START:
			// A job is started once, and only while it is still registered under its mobile.
			if (mThreads.containsKey(mobile) && !mThreads.get(mobile).started) {
				NickNameUpdateThread nickNameUpdateThread = mThreads.get(mobile);
				nickNameUpdateThread.started = true;
				threadPool.execute(nickNameUpdateThread);
			}
			break;
		}
		return resultThread;
	}
	
	private String[] loadNickNameFromDB(String mobile){
		return mHelper.find(mobile);
	}
	
	/**
	 * Only status "0" with non-empty data counts as success; the value is then stored in the
	 * database, otherwise the empty string is returned and nothing is saved.
	 */
	private String loadNickNameFromServer(String mobile){
		String nickname = "";
		ContactApi api = new ContactApi(MyApplication.getInstance().getApplicationContext());
		ApiResult apiResult = api.queryNickname(mobile);
		if ("0".equals(apiResult.status) && !StringUtils2.isNullOrEmpty((String) apiResult.getData())) {
			nickname = (String) apiResult.getData();
			saveNickName(mobile, nickname);
		}	
		return nickname;
	}
	
	private void saveNickName(String mobile, String nickname){
		mHelper.add(mobile, nickname);
	}
	
	/**
	 * One pending server lookup for a mobile; although it extends Thread, its run method is
	 * executed by a pool worker through execute.
	 */
	class NickNameUpdateThread extends Thread {
		private String mobile = null;
		private ArrayList<LoadNickNameCallback> mCallbacks;
		/**
		 * Set under the map lock just before the job is submitted, so it is queued at most once.
		 */
		private boolean started = false;
		public NickNameUpdateThread(String mobile) {
			this.mobile = mobile;
			mCallbacks = new ArrayList<NickNameData.LoadNickNameCallback>();
		}
		public void addCallback(LoadNickNameCallback callback){
			mCallbacks.add(callback);
		}
		public void run() {
			String nickname = loadNickNameFromServer(mobile);
			for(LoadNickNameCallback callback : mCallbacks){
				callback.nickNameLoaded(mobile, nickname);
			}
			// Removing the entry after notification lets a later request for this mobile create
			// and run a fresh job.
			threadDataOper(mobile,THREAD_DATA_OPER_REMOVE,null);
		}
	}

	public interface LoadNickNameCallback {
		public void nickNameLoaded(String mobile, String nickname);
	}
}
