/*
 * Own profile screen: onCreate starts SelfInfoLoadTask on a new thread. callUpdateUserInfo starts
 * one SelfInfoUpdateTask per changed column. Both tasks are given the activity and report through
 * InfoHandler, whose messages 2 to 4 give toasts. The nickname line is rebuilt in onResume, and
 * tapping it opens ModifyNickActivity.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.ApiResult;
import unnamed.SelfInfoLoadTask;
import unnamed.SelfInfoUpdateTask;
import unnamed.StringUtils2;

/**
 * 个人信息: the own nickname, which opens the screen that changes it; the user info is loaded
 * (messages 1/2) and saved a column at a time (messages 3/4) in the background.
 */
public class SelfInfoActivity extends BaseActivity {

	private TextView nickView;

	/**
	 * Holds the activity weakly; messages that arrive after it is collected are ignored.
	 */
	private InfoHandler handler = new InfoHandler(this);

	public static Handler getHandler(SelfInfoActivity activity) {
		return activity.handler;
	}

	/** Saves one column of the user info off the UI thread. */
	public static void callUpdateUserInfo(SelfInfoActivity activity, String columnId, String value) {
		// Each call starts its own thread, so two quick updates run with no set order between
		// them.
		new Thread(new SelfInfoUpdateTask(activity, columnId, value)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_info);
		nickView = (TextView) findViewById(R.id.selfinfo_TV_modifynick);
		new Thread(new SelfInfoLoadTask(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The nickname may have been changed on the screen this one opened.
		String nick = new NickNameHelper(AccountData.getInstance().getUsername()).find(
				StringUtils2.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()))[0];
		// The nickname is looked up by the formatted bound phone number in the current user's
		// NickNameHelper; a null or empty result shows the username instead, after the label and
		// two spaces.
		nickView.setText(getString(R.string.selfinfo_nick_label) + "  "
				+ (StringUtils2.isNullOrEmpty(nick) ? AccountData.getInstance().getUsername() : nick));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.selfinfo_TV_modifynick:
			startActivity(new Intent(this, ModifyNickActivity.class));
			break;
		}
	}

	static final class InfoHandler extends Handler {
		private WeakReference<SelfInfoActivity> ref;

		InfoHandler(SelfInfoActivity activity) {
			ref = new WeakReference<SelfInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SelfInfoActivity activity = ref.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 2:
				ApiResult result = (ApiResult) msg.obj;
				// Message 2 toasts only when the result has a desc; an empty desc shows nothing.
				if (!StringUtils2.isNullOrEmpty(result.desc)) {
					activity.showToastText(result.desc);
				}
				break;
			// Messages 3 and 4 give a plain success or fail toast.
			case 3:
				activity.showToast(R.string.success);
				break;
			case 4:
				activity.showToast(R.string.fail);
				break;
			}
		}
	}
}
