/*
 * Shows the guide layout and stores the "class" extra as the class name of the next screen; a tap
 * is handled by UserGuideNextListener. The two static helpers expose that name and copy this
 * screen's extras onto another intent, so the next screen can get the same arguments.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralreno.yiwen_expert.R;

import unnamed.UserGuideNextListener;

/**
 * 功能引导页：点击后进入intent的"class"指定的界面，并带上其余的参数
 */
public class UserGuideActivity extends Activity {

	/** 看完引导后进入的界面的类名 */
	private String targetClassName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_guide);
		// This is read once at creation and is null when the extra is missing.
		targetClassName = getIntent().getStringExtra("class");
		findViewById(R.id.user_guide_).setOnClickListener(new UserGuideNextListener(this));
	}

	public static String getTargetClassName(UserGuideActivity activity) {
		return activity.targetClassName;
	}

	/**
	 * 把进入引导页时的参数带给下一个界面
	 */
	public static void fillIntent(UserGuideActivity activity, Intent intent) {
		// With no extras, the target intent is left unchanged.
		if (activity.getIntent().getExtras() != null) {
			intent.putExtras(activity.getIntent().getExtras());
		}
	}
}
