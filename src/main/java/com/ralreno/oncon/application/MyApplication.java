/*
 * Holds app-wide state. onCreate records the instance, lets the system property backend.url
 * replace HttpHelper.backendUrl, and runs AppInitTask on the calling thread before returning.
 * Static fields carry flags, the current enterprise code, and the member and department maps that
 * getDepartmentName joins. The instance keeps the settings, the activity stack and listener lists
 * registered by key.
 */
package com.ralreno.oncon.application;

import android.app.Application;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.db.OrgHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.AppInitTask;
import unnamed.AppSettings;
import unnamed.HttpHelper;
import unnamed.StringUtils2;

/**
 * 应用入口：保存全局的设置、Activity栈和各模块共用的状态
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/** 应用设置 */
	public AppSettings settings;
	/** 已打开的Activity */
	public ActivityStack activityStack;
	/** 手势锁是否正在显示 */
	public boolean lockShown;
	/** 应用是否在前台 */
	public boolean isForeground;
	/** 最后一次在前台的时间 */
	public Date lastActiveTime;
	public boolean needLogin = true;
	/** 正在播放的歌曲 */
	public String playingSongId = "";

	/** 按名称登记的监听 */
	private final HashMap<String, ArrayList<Object>> listeners = new HashMap<String, ArrayList<Object>>();

	public static boolean heartBeatEnabled;
	public static boolean isInitializing;
	public static boolean serviceStarted;
	public static boolean syncing;
	public static boolean syncStarted;
	public static boolean upgradeChecked;
	public static boolean stateFlag;
	public static boolean notiInitializing;
	public static boolean memberLoading;
	public static boolean isUpdating;
	public static boolean isLoadingDept;
	public static boolean expertAbsent;
	public static boolean tabChangeFlag;
	public static boolean lockUnlocked;
	/** 通知是否已清除 */
	public static boolean d;
	/** 手势锁类型: -1 未开启, 0 自动锁定, 1 手动锁定 */
	public static int handLockType = -1;
	/** 当前企业编码，本地库按它查询 */
	public static String dbName = "";
	/** 手机号 -> 成员 */
	public static HashMap<String, MemberData> memberMap = new HashMap<String, MemberData>();
	/** 部门id -> 部门 */
	public static HashMap<String, DepartmentData> deptMap = new HashMap<String, DepartmentData>();
	/** 表情描述 -> 表情资源名 */
	private static HashMap<String, String> faceMap = new HashMap<String, String>();

	public static HashMap<String, String> getFaceMap() {
		return faceMap;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before AppInitTask runs, because AccountData.prefs reaches the preferences through
		// getInstance and would fail while it is null.
		instance = this;
		HttpHelper.backendUrl = System.getProperty("backend.url", HttpHelper.backendUrl);
		// run is called directly, so the work happens on the main thread before onCreate returns,
		// not on a new thread.
		new AppInitTask(this).run();
	}

	/**
	 * 初始化设置和Activity栈
	 */
	public static void initialize(MyApplication application) {
		application.settings = new AppSettings(application);
		// An existing stack is kept, so repeated calls share one ActivityStack.
		if (ActivityStack.instance == null) {
			ActivityStack.instance = new ActivityStack();
		}
		application.activityStack = ActivityStack.instance;
		application.lastActiveTime = new Date();
	}

	/**
	 * 当前企业编码取同步到本地的第一个企业的编码
	 */
	public static void loadEnterprise() {
		ArrayList<Orgnization> orgs = new OrgHelper(AccountData.getInstance().getUsername()).findAll();
		if (orgs != null && !orgs.isEmpty()) {
			// With no organization saved, dbName keeps its previous value, which is the empty
			// string at start.
			dbName = orgs.get(0).getEnter_code();
		}
	}

	public void addListener(String key, Object listener) {
		synchronized (listeners) {
			ArrayList<Object> list = listeners.get(key);
			if (list == null) {
				list = new ArrayList<Object>();
				listeners.put(key, list);
			}
			// The same listener added twice under one key is kept once, compared by equals.
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	public void removeListener(String key, Object listener) {
		synchronized (listeners) {
			ArrayList<Object> list = listeners.get(key);
			if (list != null) {
				// Removes one equal entry; a list emptied this way stays in the map.
				list.remove(listener);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public ArrayList getListeners(String key) {
		synchronized (listeners) {
			ArrayList<Object> list = listeners.get(key);
			// A copy is returned, so callers can walk it while others add or remove; an unknown
			// key gives a new empty list.
			return list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
		}
	}

	/**
	 * 联系人的科室名：先按手机号找成员，再按成员的部门id找部门
	 */
	public static String getDepartmentName(String mobile, String name) {
		MemberData member = memberMap.get(mobile);
		// Any missing link (no member for the mobile, an empty department id, or no such
		// department) gives an empty string.
		if (member == null || StringUtils2.isNullOrEmpty(member.getDeptid())) {
			return "";
		}
		DepartmentData dept = deptMap.get(member.getDeptid());
		return dept == null ? "" : dept.getDeptname();
	}
}
