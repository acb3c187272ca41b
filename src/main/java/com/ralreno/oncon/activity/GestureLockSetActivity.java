/*
 * Settings screen for the gesture lock: a toggle turns the lock on or off, two rows choose between
 * hand and automatic lock type, and another row restarts pattern setup. Changes are written to the
 * application's settings. The toggle and the initial type selection go through LockHandler
 * messages, so they run on the main thread after onCreate returns. When the lock is switched on
 * and no pattern is stored, LockPatternActivity opens so one can be drawn.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.receiver.ScreenOrHomeReceiver;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.LockPatternHelper;

public class GestureLockSetActivity extends BaseActivity {

	private ImageView lockToggle;
	private LinearLayout lockLayout;
	private ImageView handLockSelect;
	private ImageView autoLockSelect;

	private LockHandler handler = this.new LockHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_lock);
		lockToggle = (ImageView) findViewById(R.id.gestruelock_openclose);
		lockLayout = (LinearLayout) findViewById(R.id.gestruelock_ll);
		handLockSelect = (ImageView) findViewById(R.id.hand_lock_select_iv);
		findViewById(R.id.hand_lock_explain_iv);
		autoLockSelect = (ImageView) findViewById(R.id.automatic_lock_select_iv);
		findViewById(R.id.automatic_lock_explain_iv);
		findViewById(R.id.modify_gestruelock_rl);
		// The message is queued, not run now, so dismissPopup below reads the stored type first.
		// Message 2 then sets type 0, and a later message 1 sets it back when the stored type was
		// 1. Example: stored type 1 queues 2 then 1 and ends on hand lock.
		handler.sendEmptyMessage(2);

		int popupSelect = dismissPopup();
		// -1 means no lock type is in effect, so the type rows are hidden and the toggle shows
		// off.
		if (popupSelect == -1) {
			lockLayout.setVisibility(View.GONE);
			lockToggle.setSelected(false);
		} else {
			lockLayout.setVisibility(View.VISIBLE);
			lockToggle.setSelected(true);
			if (popupSelect == 0) {
				handler.sendEmptyMessage(2);
			} else if (popupSelect == 1) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			finish();
			break;
		case R.id.gestruelock_openclose:
			handler.obtainMessage(0).sendToTarget();
			break;
		case R.id.hand_lock_rl:
			MyApplication.getInstance().settings.setHandLockType(1);
			handLockSelect.setVisibility(View.VISIBLE);
			autoLockSelect.setVisibility(View.INVISIBLE);
			break;
		case R.id.automatic_lock_rl:
			MyApplication.getInstance().settings.setHandLockType(0);
			handLockSelect.setVisibility(View.INVISIBLE);
			autoLockSelect.setVisibility(View.VISIBLE);
			break;
		case R.id.modify_gestruelock_rl:
			LockPatternHelper lockPatternHelper = new LockPatternHelper(
					getApplicationContext());
			// The stored pattern is cleared before LockPatternActivity opens, so a new one must be
			// drawn.
			lockPatternHelper.setPattern(null);
			Intent intent = new Intent(GestureLockSetActivity.this,
					LockPatternActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the lock type. It refreshes the shared MyApplication.handLockType from the
	 * handLockType preference (default 0) only when the lock is enabled; when the lock is disabled
	 * it returns whatever the static field already holds.
	 */
	public static int dismissPopup() {
		boolean flag = MyApplication.getInstance().settings.isLockEnabled();
		if (flag) {
			MyApplication.handLockType = MyApplication.getInstance().settings.prefs
					.getInt("handLockType", 0);
		}
		return MyApplication.handLockType;
	}

	final class LockHandler extends Handler {
		private GestureLockSetActivity owner = GestureLockSetActivity.this;

		private WeakReference<GestureLockSetActivity> activityRef;

		LockHandler(GestureLockSetActivity activity) {
			activityRef = new WeakReference<GestureLockSetActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			GestureLockSetActivity aty = activityRef.get();
			switch (msg.what) {
			case 0:
				// Inverts the toggle and stores the new value as isOpenHandLockModel. It then asks
				// settings whether the lock is enabled to decide whether to show the type rows.
				boolean isOpenHandLockModel = aty.lockToggle.isSelected() ? false
						: true;
				SharedPreferences.Editor editor = MyApplication.getInstance().settings.prefs
						.edit();
				editor.putBoolean("isOpenHandLockModel", isOpenHandLockModel);
				editor.commit();
				aty.lockToggle.setSelected(isOpenHandLockModel);
				boolean isShow = MyApplication.getInstance().settings
						.isLockEnabled();
				if (isShow) {
					aty.lockLayout.setVisibility(View.VISIBLE);
					LockPatternHelper lock = new LockPatternHelper(owner);
					String pattern = lock.getPattern();
					// With no pattern saved yet, skipLock is cleared and pattern setup starts.
					if (TextUtils.isEmpty(pattern)) {
						ScreenOrHomeReceiver.skipLock = false;
						Intent intent = new Intent(owner,
								LockPatternActivity.class);
						owner.startActivity(intent);
					}
				} else {
					aty.lockLayout.setVisibility(View.GONE);
				}

				break;
			// Codes 2 and 1 store lock type 0 or 1 and show the matching row's check mark, as the
			// two row clicks in onClick do.
			case 2:
				MyApplication.getInstance().settings.setHandLockType(0);
				owner.handLockSelect.setVisibility(View.INVISIBLE);
				owner.autoLockSelect.setVisibility(View.VISIBLE);
				break;
			case 1:
				MyApplication.getInstance().settings.setHandLockType(1);
				owner.handLockSelect.setVisibility(View.VISIBLE);
				owner.autoLockSelect.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

}
