/*
 * Account and security menu: three rows each open their own settings screen (bound mobile, gesture
 * lock, SMS transfer), and the left title button closes this one.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralreno.oncon.transferm.TransferMessageActivity;
import com.ralreno.yiwen_expert.R;

/**
 * 账号与安全
 */
public class AccountAndSafeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safe);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		// BaseActivity.onClick runs first for every tap; ids not listed here are ignored.
		switch (v.getId()) {
			case R.id.setting_bind_mobile:
				intent = new Intent(this, ModifyBindMobileActivity.class);
				startActivity(intent);
				break;
			case R.id.gesture_lock_rl:
				intent = new Intent(this, GestureLockSetActivity.class);
				startActivity(intent);
				break;
			case R.id.setting_smstransfer:
				intent = new Intent(this, TransferMessageActivity.class);
				startActivity(intent);
				break;
			case R.id.common_title_TV_left:
				finish();
				break;
			default:
				break;
		}
	}
}
