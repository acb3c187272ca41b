/*
 * Decides where the user goes at start-up. With a saved username and password, it loads the
 * enterprise data, asks for the personal data through PersonalDataCallback and starts
 * LoadingSplashWaitThread; otherwise it starts LoadingSplashThread. The static helpers let those
 * callbacks and threads store the personal data, switch the heartbeat service, fall back to the
 * login screen on failure and move on through navigateNext.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.yiwen_expert.R;

import unnamed.HeartBeatToggleCallback;
import unnamed.LoadingMessageHandler;
import unnamed.LoadingSplashThread;
import unnamed.LoadingSplashWaitThread;
import unnamed.MusicTaskQueue;
import unnamed.PersonalDataCallback;
import unnamed.StringUtils2;

/**
 * 启动页：没有保存的账号时进入登录界面，有则取个人信息后进入主界面
 */
public class LoadingActivity extends BaseActivity {

	private Handler handler = new LoadingMessageHandler(this);

	/** 保存的账号取到的个人信息 */
	private PersonalData loginInfo = new PersonalData();

	/** 是否有保存的账号 */
	private boolean hasAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		AccountData account = AccountData.getInstance();
		// A username and a password must both be non-empty; either one without the other counts as
		// no account.
		hasAccount = !StringUtils2.isNullOrEmpty(account.getUsername())
				&& !StringUtils2.isNullOrEmpty(account.getPassword());
		if (hasAccount) {
			MyApplication.loadEnterprise();
			try {
				// The saved username is passed as both the second and the third string.
				new MusicTaskQueue(this, new PersonalDataCallback(this)).submitThreeStrings("778886",
						account.getUsername(), account.getUsername());
			} catch (Exception e) {
				e.getStackTrace();
			}
			new LoadingSplashWaitThread(this).start();
		} else {
			new LoadingSplashThread(this).start();
		}
	}

	public static Handler getHandler(LoadingActivity activity) {
		return activity.handler;
	}

	public static PersonalData getLoginInfo(LoadingActivity activity) {
		return activity.loginInfo;
	}

	public static void applyPersonalData(LoadingActivity activity, PersonalData data) {
		// A null result keeps the empty PersonalData made with the activity. A null role list
		// leaves the account's roles untouched.
		if (data != null) {
			activity.loginInfo = data;
			if (data.rolesList != null) {
				AccountData.getInstance().setRoleList(data.rolesList);
			}
		}
	}

	/**
	 * 专家上线：请求服务状态，结果开启或停止心跳服务
	 */
	public static void enterApp(LoadingActivity activity, String state, String version) {
		try {
			new MusicTaskQueue(activity, new HeartBeatToggleCallback(activity)).submitRename(state, version);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public static void onLoadFailed(LoadingActivity activity) {
		// Cleared so that navigateNext opens the login screen instead of the main one.
		activity.hasAccount = false;
		navigateNext(activity);
	}

	/**
	 * 有保存的账号进入主界面，否则进入登录界面
	 */
	public static void navigateNext(LoadingActivity activity) {
		// Once the activity is finishing, any further call does nothing, so no second screen is
		// opened.
		if (activity.isFinishing()) {
			return;
		}
		Intent intent = activity.hasAccount ? StringUtils2.getTabMainIntent(activity)
				: new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
