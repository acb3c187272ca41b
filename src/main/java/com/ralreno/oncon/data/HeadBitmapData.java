/*
 * Keeps contact head images in a process-wide singleton with three layers: a soft-reference cache
 * keyed by number, PNG files under a per-package pic/head directory, and per-number update tasks
 * that ask the server for a newer photo. loadHeadBitmap either answers synchronously from cache or
 * file, or uses threadDataOper to find or create one HeadBitmapUpdateThread per formatted number,
 * attach callbacks and submit it to a five-thread pool. The task calls checkHeadBitmapUpdate,
 * which compares the stored timestamp with the server and, when a new photo arrives, decodes its
 * Base64 content and writes the file through saveBitmapToLocal. It then refreshes or drops the
 * cache entry, runs the callbacks and removes itself from mThreads. Every cache and thread-map
 * access goes through the instance monitor.
 */
package com.ralreno.oncon.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.db.PerInfoHelper;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.Base642;
import unnamed.BitmapFileReader;
import unnamed.ContactApi;
import unnamed.StringUtils2;

/** 单例：管理头像缓存 */
public class HeadBitmapData {
	/**
	 * Checked by putBitmapIntoMap: once the map holds 50 entries, the oldest keys in insertion
	 * order are evicted before each insert.
	 */
	private static final int MAP_CAPACITY = 50;
	/**
	 * Thread count for each of the two fixed pools built in the constructor.
	 */
	private static final int POOL_CAPACITY = 5;
	private HashMap<String, SoftReference<Bitmap>> mBitmapMap;// 头像缓存
	private HashMap<String, HeadBitmapUpdateThread> mThreads;// 管理更新线程
	private ExecutorService pool; // 管理头像取得的thread的线程池
	/**
	 * Insertion order of the keys stored through putBitmapIntoMap; index 0 is evicted first.
	 */
	private ArrayList<String> keys;
	/**
	 * Operation codes for threadDataOper, which runs every read and write of mThreads under one
	 * lock.
	 */
	private final int THREAD_DATA_OPER_GET = 0;
	private final int THREAD_DATA_OPER_PUT = 1;
	private final int THREAD_DATA_OPER_REMOVE = 2;
	private final int THREAD_DATA_OPER_START = 3;
	private static HeadBitmapData instance;
	public ExecutorService pool2;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HeadBitmapData getInstance() {
		if (instance == null) {
			instance = new HeadBitmapData();
		}
		return instance;
	}

	private HeadBitmapData() {
		keys = new ArrayList<String>();
		mBitmapMap = new HashMap<String, SoftReference<Bitmap>>();
		mThreads = new HashMap<String, HeadBitmapUpdateThread>();
		pool = Executors.newFixedThreadPool(POOL_CAPACITY);
		pool2 = Executors.newFixedThreadPool(POOL_CAPACITY);
	}

	/**
	 * 仅从缓存加载头像，如没有，返回NULL，不从文件加载，不查询更新（特殊号码使用内置头像）
	 */
	public synchronized Bitmap loadHeadBitmapFromCache(String contactId) {
		Bitmap bitmap = null;
		if (mBitmapMap.containsKey(contactId)) {
			SoftReference<Bitmap> srb = mBitmapMap.get(contactId);
			// A key that is present but whose soft reference has been cleared gives null here,
			// without falling back to the built-in images below.
			bitmap = srb.get();

		} else {
			// 特殊号码使用内置头像
			if (contactId.equals("800")) {
				// Built-in resource images are put into the cache so that later lookups for these
				// fixed ids hit the map.
				Drawable logo = MyApplication.getInstance().getResources()
						.getDrawable(R.drawable.oncon_team);
				if (logo != null) {
					bitmap = ((BitmapDrawable) logo).getBitmap();
					putBitmapIntoMap(contactId, bitmap);
				}
			} else if (contactId.equals("gz_e6dfe079df62786d")) {
				Drawable logo = MyApplication.getInstance().getResources()
						.getDrawable(R.drawable.oncon_team);
				if (logo != null) {
					bitmap = ((BitmapDrawable) logo).getBitmap();
					// Unlike the other two ids, this entry does not go through putBitmapIntoMap,
					// so it is not recorded in keys and is never picked for eviction.
					mBitmapMap.put(contactId, new SoftReference<Bitmap>(bitmap));
				}
			} else if (contactId.equals("901")) {
				Drawable logo = MyApplication.getInstance().getResources()
						.getDrawable(R.drawable.head_901);
				if (logo != null) {
					bitmap = ((BitmapDrawable) logo).getBitmap();
					putBitmapIntoMap(contactId, bitmap);
				}
			}
		}

		return bitmap;
	}

	/**
	 * 根据号码加载头像。不检查更新时，从缓存或本地文件加载并回调；检查更新时，
	 * 由该号码的更新线程向服务器查询，下载有更新的头像并保存，完成后回调加入的接口。
	 * 同一号码已有更新线程时，只加入回调接口。接口为null时，不呼叫接口。
	 * 
	 * @return 同步加载到的头像，检查更新时为null（特殊号码除外）
	 */
	public Bitmap loadHeadBitmap(String mobile, boolean doCheckUpdate,
			LoadHeadBitmapCallback callback) {
		Bitmap bitmap = null;
		if (mobile != null && !mobile.equals("")) {// 号码为空时，不保存头像
			if (doCheckUpdate) {
				// These two fixed ids skip the server check and are answered synchronously from
				// cache or resources, even when an update check is asked for.
				if ("800".equals(mobile)) {
					bitmap = loadHeadBitmapFromFile(mobile);
					if (callback != null) {
						callback.headBitmapLoaded(mobile, bitmap);
					}
					return bitmap;
				}
				if (mobile.equals("gz_e6dfe079df62786d")) {
					bitmap = loadHeadBitmapFromFile(mobile);
					if (callback != null) {
						callback.headBitmapLoaded(mobile, bitmap);
					}
					return bitmap;
				}

				// All three map calls use StringUtils2.formatPhoneNumber(mobile) as the key, the
				// same key the task later uses for the cache and for its own removal.
				HeadBitmapUpdateThread headBitmapUpdateThread = threadDataOper(
						StringUtils2
								.formatPhoneNumber(mobile),
						THREAD_DATA_OPER_GET, null);
				if (headBitmapUpdateThread == null) {
					headBitmapUpdateThread = new HeadBitmapUpdateThread(
							StringUtils2.formatPhoneNumber(mobile));
					threadDataOper(StringUtils2.formatPhoneNumber(mobile),
							THREAD_DATA_OPER_PUT, headBitmapUpdateThread);
				}

				if (callback != null) {
					headBitmapUpdateThread.addCallback(callback);
				}
				// START submits the stored thread to the pool only once, so repeated requests for
				// one number share a single update run.
				threadDataOper(StringUtils2.formatPhoneNumber(mobile),
						THREAD_DATA_OPER_START, null);
			} else {

				// With no update check, the result comes from the cache or the file on disk, and
				// the callback fires on the caller's thread before returning.
				bitmap = loadHeadBitmapFromFile(StringUtils2
						.formatPhoneNumber(mobile));
				if (callback != null) {
					callback.headBitmapLoaded(
							StringUtils2.formatPhoneNumber(mobile), bitmap);
				}
			}
		}
		return bitmap;
	}
	/**
	 * Synchronous cache-or-file load with no server check and no callback; it returns null for a
	 * null or empty number.
	 */
	public Bitmap loadHeadBitmapWithoutCheckUpdate(String mobile) {
		return loadHeadBitmap(mobile, false, null);
	}

	/**
	 * GET returns the stored task, PUT and REMOVE return the previous value, and START returns
	 * null after submitting a stored task only if its started flag is false; unknown codes do
	 * nothing.
	 */
	private synchronized HeadBitmapUpdateThread threadDataOper(String key,
			int getPutStart, HeadBitmapUpdateThread value) {
		HeadBitmapUpdateThread ret = null;
		switch (getPutStart) {
		case THREAD_DATA_OPER_GET:
			ret = mThreads.get(key);
			break;
		case THREAD_DATA_OPER_PUT:
			ret = mThreads.put(key, value);
			break;
		case THREAD_DATA_OPER_REMOVE:
			ret = mThreads.remove(key);
			break;
		case THREAD_DATA_OPER_START:
			// A finished task removes itself, so a later request for the same key builds a fresh
			// task whose started flag is false.
			if (mThreads.containsKey(key) && !mThreads.get(key).started) {
				HeadBitmapUpdateThread thread = mThreads.get(key);
				thread.started = true;
				pool.execute(thread);
			}

			break;
		default:
			break;
		}
		return ret;

	}

	/**
	 * 先从缓存中找，没有则从本地文件中找
	 * 
	 * @return 如没有，返回null
	 */
	private Bitmap loadHeadBitmapFromFile(String mobile) {
		Bitmap bitmap = null;
		// Only the cache check holds the lock; decoding from resources or disk runs unlocked, and
		// putBitmapIntoMap takes the lock again to store the result.
		synchronized (this) {
			if (mBitmapMap.containsKey(mobile)) {
				SoftReference<Bitmap> srb = mBitmapMap.get(mobile);
				bitmap = srb.get();
				// A cleared soft reference falls through, and the image is reloaded from resources
				// or disk and cached again.
				if (bitmap != null) {
					return bitmap;
				}
			}
		}

		// 特殊号码使用内置头像
		if (mobile.equals("800")) {
			Drawable logo = MyApplication.getInstance().getResources()
					.getDrawable(R.drawable.oncon_team);
			if (logo != null) {
				bitmap = ((BitmapDrawable) logo).getBitmap();
				putBitmapIntoMap(mobile, bitmap);
			}
		} else if (mobile.equals("gz_e6dfe079df62786d")) {
			Drawable logo = MyApplication.getInstance().getResources()
					.getDrawable(R.drawable.oncon_team);
			if (logo != null) {
				bitmap = ((BitmapDrawable) logo).getBitmap();
				putBitmapIntoMap(mobile, bitmap);
			}
		} else if (mobile.equals("901")) {
			Drawable logo = MyApplication.getInstance().getResources()
					.getDrawable(R.drawable.head_901);
			if (logo != null) {
				bitmap = ((BitmapDrawable) logo).getBitmap();
				putBitmapIntoMap(mobile, bitmap);
			}
		} else {
			// getBitmapLocalPath also creates the head directory when it is missing.
			String localPhotoPath = getBitmapLocalPath(mobile);
			File photoFile = new File(localPhotoPath);
			Bitmap photo = null;
			if (photoFile.exists()) {
				try {
					// Errors thrown while decoding, such as OutOfMemoryError, are caught and
					// logged as well, which leaves the result null.
					photo = BitmapFactory.decodeFile(localPhotoPath);
					if (photo != null) {
						// 写入map
						bitmap = photo;
						putBitmapIntoMap(mobile, bitmap);
					}
				} catch (Exception e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				} catch (Error e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 向服务器检查头像是否有更新，有更新时下载并保存到本地
	 * 
	 * @return 新头像，无更新或失败时为null
	 */
	private Bitmap checkHeadBitmapUpdate(String mobile) {
		// Looks up the local person record for this number in the current account's database.
		PerInfoHelper hp = new PerInfoHelper(MyApplication.getInstance()
				.getApplicationContext(), AccountData.getInstance()
				.getUsername());
		PersonInfoData pi;
		pi = hp.mobileFindPerson(mobile);
		ContactApi contactApi = new ContactApi(MyApplication.getInstance()
				.getApplicationContext());
		JSONObject json2 = null;
		String timestamp = "";
		// The timestamp sent is empty when there is no record, when the record has no timestamp,
		// or when the PNG file no longer exists; otherwise the stored value is sent.
		if (pi != null) {
			timestamp = pi.getTimestamp();
			if (timestamp == null) {
				timestamp = "";
			} else {
				String localPhotoPath = getBitmapLocalPath(mobile);
				File photoFile = new File(localPhotoPath);
				if (!photoFile.exists()) {
					timestamp = "";
				}
			}
		}

		json2 = contactApi.checkPhotoUpload("1", mobile, timestamp,
				AccountData.getInstance().getSessionId());
		try {
			if (json2 != null) {
				String status = json2.getString("status");
				String flag = json2.getString("flag");
				String photo_content = "";
				// A download happens only when both status and flag are "0"; status "0" with any
				// other flag just writes the sent timestamp back, updating the record or adding
				// one.
				if ("0".equals(status)) {
					if ("0".equals(flag)) {
						JSONObject jsonPhoto = contactApi.queryContactPhoto(
								mobile, "1", AccountData.getInstance()
										.getSessionId());
						if (jsonPhoto != null
								&& "0".equals(jsonPhoto.getString("status"))) {
							String times = jsonPhoto.getString("timestamp");
							if (pi != null) {
								hp.updateTime(times, mobile);
							} else {
								hp.add(mobile, "", times);
							}
							photo_content = jsonPhoto
									.getString("photo_content");
							// Returns the decoded image, or null if decoding or saving fails.
							return saveBitmapToLocal(mobile, photo_content);
						}
					} else {
						if (pi != null) {
							hp.updateTime(timestamp, mobile);
						} else {
							hp.add(mobile, "", timestamp);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Any JSON or other exception ends here as null, and the update task then drops the cache
		// entry.
		return null;

	}

	/**
	 * Builds root/package/pic/head/mobile.png. The root is external storage when StringUtils2
	 * reports it mounted, otherwise the app files directory. The directory is created as a side
	 * effect; for mobile "123" the path ends in pic/head/123.png.
	 */
	public String getBitmapLocalPath(String mobile) {
		String goalPath = null;
		if (StringUtils2.isExternalStorageMounted()) {
			goalPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ MyApplication.getInstance().getApplicationContext()
							.getPackageName()
					+ File.separator
					+ "pic"
					+ File.separator
					+ "head"
					+ File.separator;
		} else {
			goalPath = MyApplication.getInstance().getApplicationContext()
					.getFilesDir().getAbsolutePath()
					+ File.separator
					+ MyApplication.getInstance().getApplicationContext()
							.getPackageName()
					+ File.separator
					+ "pic"
					+ File.separator + "head" + File.separator;
		}
		File file = new File(goalPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		String locPath = goalPath + mobile + ".png";
		return locPath;
	}

	/**
	 * This returns a decoded bitmap, and it caches it directly in mBitmapMap
	 * without going through eviction.
	 */
	public Bitmap getCSTMBitmap(String contactId) {

		// Uses the same choice of root as getBitmapLocalPath but under oncon/cstmzip, and uses
		// contactId as the file name with no extension added.
		String goalPath = null;
		Bitmap bitmap = null;
		if (StringUtils2.isExternalStorageMounted()) {
			goalPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ MyApplication.getInstance().getPackageName()
					+ File.separator
					+ "oncon"
					+ File.separator
					+ "cstmzip"
					+ File.separator;
		} else {
			goalPath = MyApplication.getInstance().getApplicationContext()
					.getFilesDir().getAbsolutePath()
					+ File.separator
					+ MyApplication.getInstance().getApplicationContext()
							.getPackageName()
					+ File.separator
					+ "oncon"
					+ File.separator
					+ "cstmzip" + File.separator;
		}
		File file = new File(goalPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		String locPath = goalPath + contactId;
		File cstmFile = new File(locPath);
		// Returns null when the file is missing or does not decode; in either case nothing is
		// removed from the cache.
		if (cstmFile.exists()) {
			bitmap = BitmapFactory.decodeFile(locPath);
			if (bitmap != null) {
				synchronized (this) {
					mBitmapMap.put(contactId, new SoftReference<Bitmap>(bitmap));
				}
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * 将Base64编码的头像内容解码并保存到本地
	 * 
	 * @return 解码后的头像，失败时为null
	 */
	public Bitmap saveBitmapToLocal(String mobile, String photo_content) {
		// The old file is deleted before the new bytes are decoded, so when they don't decode the
		// number is left with no local file.
		byte[] decode = Base642.decode(photo_content);
		String photoPath = getBitmapLocalPath(mobile);
		File photoFile = new File(photoPath);
		if (photoFile.exists()) {
			photoFile.delete();
		}
		Bitmap bitProfile = BitmapFactory.decodeByteArray(decode, 0,
				decode.length);
		if (bitProfile != null) {
			try {
				// An IOException from prepare or save is swallowed, and null is returned.
				BitmapFileReader.prepare();
				BitmapFileReader.save(photoPath, bitProfile);
				return bitProfile;
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * 从本地路径加载头像，不放入缓存
	 * 
	 * @param localPath
	 *            本地路径
	 */
	public static Bitmap loadRoundBitmapFromFile(String localPath) {
		// Returns null for a null path or a file that does not decode; the image is returned as
		// decoded and is never cached.
		Bitmap bitmap = null;
		if (localPath != null) {
			Bitmap bitmap1 = BitmapFactory.decodeFile(localPath);
			if (bitmap1 != null) {
				bitmap = bitmap1;
			}
		}
		return bitmap;
	}

	/**
	 * 将位图加入Map中 同步方法，头像读取线程共用 数量超出限制，移除最早加入的，添加新元素
	 */
	private synchronized void putBitmapIntoMap(String mobile, Bitmap bitmap) {
		try {
			// Example: with 50 entries and keys [a, b, ...], inserting c removes a, which brings
			// the size to 49, then appends c to keys. The loop also stops when keys is empty, even
			// if the map is still full.
			while (mBitmapMap.size() >= MAP_CAPACITY && !keys.isEmpty()) {
				String lastUse = keys.get(0);
				mBitmapMap.remove(lastUse);
				keys.remove(0);
			}
			keys.add(mobile);
			mBitmapMap.put(mobile, new SoftReference<Bitmap>(bitmap));
		} catch (Exception e) {

		}
	}

	/** 头像更新下载线程 */
	class HeadBitmapUpdateThread extends Thread {
		public HeadBitmapUpdateThread(String mobile) {
			this.mobile = mobile;
			this.mCallbacks = new ArrayList<LoadHeadBitmapCallback>();
		}

		private String mobile = null;
		/**
		 * Callbacks gathered from every loadHeadBitmap call that reached this task; all of them
		 * run on the pool thread after the check.
		 */
		private ArrayList<LoadHeadBitmapCallback> mCallbacks;
		private boolean started = false;

		public void addCallback(LoadHeadBitmapCallback callback) {
			this.mCallbacks.add(callback);
		}

		/**
		 * Runs on a pool thread. A new image replaces the cache entry, while no update or a
		 * failure evicts it, so the next load rereads the file. Each callback then gets the same
		 * bitmap, which may be null, and the task removes itself from mThreads last.
		 */
		@Override
		public void run() {
			Bitmap bitmap = checkHeadBitmapUpdate(mobile);
			if (bitmap != null) {
				putBitmapIntoMap(mobile, bitmap);
			} else {
				synchronized (HeadBitmapData.this) {
					mBitmapMap.remove(mobile);
				}
			}
			for (LoadHeadBitmapCallback callback : mCallbacks) {
				callback.headBitmapLoaded(mobile, bitmap);
			}
			threadDataOper(mobile, THREAD_DATA_OPER_REMOVE, null);
		}
	}

	/**
	 * Receives the number and the image, or null when none was found; it is called on the caller's
	 * thread for synchronous loads and on a pool thread after an update check.
	 */
	public interface LoadHeadBitmapCallback {
		public void headBitmapLoaded(String mobile, Bitmap bitmap);
	}

}
