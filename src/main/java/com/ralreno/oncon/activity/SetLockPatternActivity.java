/*
 * Gesture-password setup screen: SetLockPatternListener receives the drawn patterns and is handed
 * this activity. Through the static accessors it can read and set step and pattern and reach
 * memoView, the pattern view and lockHelper, which gives the saved pattern. The activity itself
 * only builds the views and picks the first prompt.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralreno.oncon.widget.lockpattern.LockPatternView;
import com.ralreno.yiwen_expert.R;

import unnamed.LockPatternHelper;
import unnamed.SetLockPatternListener;

/**
 * 设置手势密码：没有密码时画两次新密码，有则先验证旧密码再画两次新密码
 */
public class SetLockPatternActivity extends Activity {

	private LockPatternHelper lockHelper;
	private LockPatternView lockPatternView;
	private TextView memoView;
	/** 当前步骤 */
	private int step = 0;
	/** 第一次画的新密码 */
	private String pattern = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_act_lockpattern);
		memoView = (TextView) findViewById(R.id.memo);
		lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
		lockHelper = new LockPatternHelper(this);
		lockPatternView.setOnPatternListener(new SetLockPatternListener(this));
		// An empty saved pattern prompts for a new password; otherwise the prompt is to draw the
		// password.
		memoView.setText(TextUtils.isEmpty(lockHelper.getSavedPattern()) ? R.string.f_input_new_pwd : R.string.draw_pwd);
	}

	public static LockPatternHelper getLockHelper(SetLockPatternActivity activity) {
		return activity.lockHelper;
	}

	public static LockPatternView getLockPatternView(SetLockPatternActivity activity) {
		return activity.lockPatternView;
	}

	public static TextView getMemoView(SetLockPatternActivity activity) {
		return activity.memoView;
	}

	public static int getStep(SetLockPatternActivity activity) {
		return activity.step;
	}

	public static void setStep(SetLockPatternActivity activity, int step) {
		activity.step = step;
	}

	public static String getPattern(SetLockPatternActivity activity) {
		return activity.pattern;
	}

	public static void setPattern(SetLockPatternActivity activity, String pattern) {
		activity.pattern = pattern;
	}
}
