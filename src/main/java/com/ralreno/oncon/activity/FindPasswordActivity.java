/*
 * Asks the server to text the account password to a typed mobile number. onClick trims and checks
 * the number, then hands it to FindPasswordTask with a FindPasswordResultCallback made for this
 * screen. The screen's handler is exposed through getHandler, and it reports the ApiResult that
 * arrives in a message with what 1.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ralreno.yiwen_expert.R;

import unnamed.ApiResult;
import unnamed.FindPasswordResultCallback;
import unnamed.FindPasswordTask;
import unnamed.StringUtils2;

/**
 * 找回密码：输入手机号，服务器把密码以短信发到该号码
 */
public class FindPasswordActivity extends BaseActivity {

	private EditText mobileInput;

	/**
	 * Reached from outside through getHandler; it keeps a reference to this activity for as long
	 * as it lives.
	 */
	private Handler handler = new FindPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd);
		mobileInput = (EditText) findViewById(R.id.findpwd_mobile);
		findViewById(R.id.findpwd_).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.findpwd_) {
			String mobile = mobileInput.getText().toString().trim();
			// A number of only spaces counts as empty too, since the text was trimmed first.
			if (StringUtils2.isNullOrEmpty(mobile)) {
				showToast(R.string.find_pwd_numberempty);
				return;
			}
			new FindPasswordTask(this, new FindPasswordResultCallback(this)).requestPassword(mobile);
		}
	}

	public static Handler getHandler(FindPasswordActivity activity) {
		return activity.handler;
	}

	static final class FindPasswordHandler extends Handler {
		private FindPasswordActivity activity;

		FindPasswordHandler(FindPasswordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ApiResult result = (ApiResult) msg.obj;
				// Status "0" is success, and the screen closes after the notice. Any other status
				// shows the server's desc, or the generic failure text when desc is null or empty.
				if ("0".equals(result.status)) {
					activity.showToast(R.string.sms_already_send);
					activity.finish();
				} else {
					activity.showToastText(StringUtils2.isNullOrEmpty(result.desc) ? activity.getString(R.string.fail)
							: result.desc);
				}
			}
			super.handleMessage(msg);
		}
	}
}
