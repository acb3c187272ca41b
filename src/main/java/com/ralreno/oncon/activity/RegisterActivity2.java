/*
 * Second registration step, fed by the "coutryCode", "mobile" and "isChangeMobile" extras.
 * Submitting a code either starts BindTask on a new thread, when the mobile is being changed, or
 * runs submitRegister. Both results come back as messages to RegisterHandler on the UI thread, and
 * so does the login that follows a registration. A successful register (message 10) stores the
 * returned credentials in AccountData and starts a login through the AccountSyncManager. That
 * manager has this activity as its SyncListener, so its status reaches onSyncStatus and becomes
 * message 3 or 4.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import unnamed.AccountSyncManager;
import unnamed.ApiResult;
import unnamed.BaseManager;
import unnamed.BindTask;
import unnamed.ContactAccountApi;
import unnamed.ProgressTaskRunner;
import unnamed.RegisterResultCallback;
import unnamed.StringUtils2;

/**
 * 注册第二步: the code sent by SMS to the mobile of step 1 registers the mobile, and the new
 * account logs in; or, when the bound mobile is being changed, the code moves the account to the
 * new mobile.
 */
public class RegisterActivity2 extends BaseActivity implements AccountSyncManager.SyncListener {

	/** Told the outcome of a registration or binding: status and a text. */
	public interface StatusListener {
		void onSyncStatus(String status, String map);
	}

	/**
	 * Created in onCreate as an AccountSyncManager with this activity as its listener; message 10
	 * casts it back to start the login.
	 */
	public BaseManager presenter;
	/** 国家码, "0086" form */
	public String countryCode;
	public String mobile;
	/** 注册后服务端给的密码 */
	public String password;
	public boolean verifyPending = true;
	public boolean autoRegister = false;
	private boolean changeMobile;
	private EditText codeEdit;

	/**
	 * Holds the activity only weakly, so messages that arrive after the activity is collected are
	 * dropped instead of keeping it alive.
	 */
	private RegisterHandler handler = new RegisterHandler(this);

	/**
	 * Static accessor through which code outside the class can post messages to this activity's
	 * handler.
	 */
	public static Handler getHandler(RegisterActivity2 activity) {
		return activity.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new AccountSyncManager(this);
		((AccountSyncManager) presenter).setListener(this);
		setContentView(R.layout.register2);
		String code = getIntent().getStringExtra("coutryCode");
		// A missing or empty extra falls back to "0086"; otherwise a leading plus becomes "00", so
		// "+852" is stored as "00852".
		countryCode = StringUtils2.isNullOrEmpty(code) ? "0086" : code.trim().replace("+", "00");
		mobile = getIntent().getStringExtra("mobile");
		changeMobile = getIntent().getBooleanExtra("isChangeMobile", false);
		((TextView) findViewById(R.id.register2_TV_mobile)).setText(mobile);
		codeEdit = (EditText) findViewById(R.id.register2_ET_code);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.register2_TV_submit:
			// A blank or whitespace-only code stops here with a toast, and no request is made.
			if (StringUtils2.isNullOrEmpty(codeEdit.getText().toString().trim())) {
				showToastText(getString(R.string.please_enter) + getString(R.string.verifycode));
			} else if (changeMobile) {
				new Thread(new BindTask(this, codeEdit.getText().toString().trim())).start();
			} else {
				submitRegister(this);
			}
			break;
		}
	}

	/** Registers the mobile with the code entered; the result comes back as message 10. */
	public static void submitRegister(final RegisterActivity2 activity) {
		// The code is trimmed as in onClick; with countryCode "00852" and mobile "912345" the
		// number sent is "00852912345", while with "0086" only "912345" is sent.
		final String code = activity.codeEdit.getText().toString().trim();
		// Numbers with country code 0086 are sent bare, as when the code was sent.
		final String number = "0086".equals(activity.countryCode) ? activity.mobile
				: activity.countryCode + activity.mobile;
		// registerByMobile runs inside the BackgroundTask given to ProgressTaskRunner, and
		// RegisterResultCallback receives the ApiResult it returns.
		new ProgressTaskRunner(activity, new RegisterResultCallback(activity))
				.execute(new ProgressTaskRunner.BackgroundTask() {
					@Override
					public ApiResult call() {
						return new ContactAccountApi(activity).registerByMobile(number, code);
					}
				});
	}

	@Override
	public final void onSyncStatus(String status, String desc) {
		Message msg = Message.obtain();
		// Both "0" and "-1" lead to message 3, which opens RegisterActivity3 and closes this
		// screen; any other status becomes message 4, which toasts desc.
		if ("0".equals(status) || "-1".equals(status)) {
			msg.what = 3;
		} else {
			msg.what = 4;
			msg.obj = desc;
		}
		handler.sendMessage(msg);
	}

	@Override
	public final void onSyncComplete(String status, String sendNum, String fileDir) {
	}

	static final class RegisterHandler extends Handler {
		private WeakReference<RegisterActivity2> ref;

		RegisterHandler(RegisterActivity2 activity) {
			ref = new WeakReference<RegisterActivity2>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivity2 activity = ref.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 3: // 注册并登录成功
				activity.startActivity(new Intent(activity, RegisterActivity3.class));
				activity.finish();
				break;
			case 4:
				// A null or empty desc falls back to the login text and the fail text joined by a
				// space.
				String error = (String) msg.obj;
				activity.showToastText(StringUtils2.isNullOrEmpty(error) ? activity.getString(R.string.login) + " "
						+ activity.getString(R.string.fail) : error);
				break;
			case 6:
				activity.showToastText((String) msg.obj);
				break;
			case 7:
				activity.showToast(R.string.onekey_register_fail);
				break;
			case 10: // 注册结果
				ApiResult result = (ApiResult) msg.obj;
				// Only status "0" logs in. The password from the response is kept both on the
				// activity and in the account, the current account is cleared first, and the
				// username falls back to the mobile when the response has none.
				if ("0".equals(result.status)) {
					JSONObject json = (JSONObject) result.getData();
					activity.password = json.optString("password");
					AccountData account = AccountData.getInstance();
					account.clearCurrAcc();
					account.setUsername(json.optString("username", activity.mobile));
					account.setPassword(activity.password);
					// countryCode is stored in the "00" form built in onCreate, not with a plus.
					account.setNationalNumber(activity.countryCode);
					((AccountSyncManager) activity.presenter).startLogin(account, true, 30000);
				} else {
					activity.showToastText(StringUtils2.isNullOrEmpty(result.desc) ? activity
							.getString(R.string.mobile_reg_fail) : result.desc);
				}
				break;
			case 12: // 更换手机号
				ApiResult bind = (ApiResult) msg.obj;
				// A successful change records the mobile as the bound number, toasts and closes.
				// Any other status has no break here, so it falls through to the shared failure
				// toast below.
				if ("0".equals(bind.status)) {
					AccountData.getInstance().setBindphonenumber(activity.mobile);
					activity.showToast(R.string.mobile_change_success);
					activity.finish();
					break;
				}
			case 11:
			case 13:
			case 14:
			case 15:
			case 16:
				// Messages 11 and 13 to 16, and a failed 12, all carry an ApiResult; its desc is
				// shown, or mobile_bindandupdate_2 when desc is empty.
				ApiResult failed = (ApiResult) msg.obj;
				activity.showToastText(StringUtils2.isNullOrEmpty(failed.desc) ? activity
						.getString(R.string.mobile_bindandupdate_2) : failed.desc);
				break;
			}
		}
	}
}
