/*
 * Password-change screen: shows the account username and collects the old, new and confirmation
 * passwords, which onClick passes to AccountSyncManager.changePassword when the right title button
 * is tapped. If the settings report a stored password, onCreate hides the old-password row and
 * restyles the new-password row as the top row. At submit time the stored password from
 * AccountData then replaces the old-password input. The left title button closes the screen.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import unnamed.AccountSyncManager;
import unnamed.BaseManager;
import unnamed.StringUtils2;

/**
 * 修改密码界面。
 */
public class UpdPasswordActivity extends BaseActivity {
	// presenter
	private BaseManager presenter;
	// 界面组件
	private TextView usernameView;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private RelativeLayout oldPasswordLayout;
	private RelativeLayout newPasswordLayout;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new AccountSyncManager(this);
		this.setContentView(R.layout.updpwd);
		this.usernameView = (TextView) this
				.findViewById(R.id.updpwd_TV_username_value);
		this.oldPasswordInput = (EditText) this
				.findViewById(R.id.updpwd_ET_oldpwd);
		this.newPasswordInput = (EditText) this
				.findViewById(R.id.updpwd_ET_newpwd);
		this.confirmPasswordInput = (EditText) this
				.findViewById(R.id.updpwd_ET_confirmpwd);
		this.oldPasswordLayout = (RelativeLayout) this
				.findViewById(R.id.updpwd_RL_oldpwd);
		this.newPasswordLayout = (RelativeLayout) this
				.findViewById(R.id.updpwd_RL_newpwd);
		// 设置用户名
		this.usernameView.setText(StringUtils2.nullToEmpty(AccountData.getInstance()
				.getUsername()));

		/* 使用已保存密码时隐藏输入原密码的控件 */
		if (MyApplication.getInstance().settings.hasStoredPassword()) {
			// With the old-password row gone, the new-password row becomes the first row of the
			// group. It gets the top background, a 20 dp top margin and 10 dp side margins.
			oldPasswordLayout.setVisibility(LinearLayout.GONE);
			// 画面布局设置
			LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rllp.topMargin = StringUtils2.dpToPx(MyApplication.getInstance(), 20);
			rllp.leftMargin = StringUtils2.dpToPx(MyApplication.getInstance(), 10);
			rllp.rightMargin = rllp.leftMargin;
			newPasswordLayout
					.setBackgroundResource(R.drawable.group_settings_rename_selector_top);
			newPasswordLayout.setLayoutParams(rllp);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.common_title_TV_left:
			this.finish();
			break;
		case R.id.common_title_TV_right:
			// Checks the same setting as onCreate, so the old password comes from the stored
			// account exactly when its input was hidden.
			if (MyApplication.getInstance().settings.hasStoredPassword()) {
				password = AccountData.getInstance().getPassword();
			} else {
				password = oldPasswordInput.getText().toString();
			}
			// 提交修改密码
			((AccountSyncManager) this.presenter).changePassword(password,
					newPasswordInput.getText().toString(),
					confirmPasswordInput.getText().toString());
			break;
		}
	}
}
