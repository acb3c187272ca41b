/*
 * Base screen for activities such as AfficheActivity and AskQuestionIndexActivity. onCreate hides
 * the title and registers receivers for the exit action, update broadcasts, and screen on/off or
 * system dialog close. It also pushes the activity onto ActivityStack and records the screen size
 * once in static fields. onResume uses the gesture lock setting, ScreenOrHomeReceiver flags and
 * the app's last active time to decide whether to open LockPatternActivity, then stamps the
 * current time. onDestroy unregisters the receivers and calls ActivityStack.finishActivity. The
 * class also offers toasts, a progress dialog, slide transitions and one static full-screen popup.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.receiver.OnNotiReceiver;
import com.ralreno.oncon.receiver.ScreenOrHomeReceiver;
import com.ralreno.oncon.update.UpdateServiceReceiver;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ActivityStack;
import unnamed.BaseHandler;
import unnamed.BaseWorkerThread;
import unnamed.ExitReceiver;
import unnamed.LoadingDialog;
import unnamed.NetworkHelper;
import unnamed.StringUtils2;
import unnamed.SyncThread;

public class BaseActivity extends Activity implements View.OnClickListener, OnNotiReceiver.NotiListener {

	/**
	 * 是否处于重启状态
	 */
	private static boolean restartFlag = false;
	
	/**
	 * Static and shared by every instance. Only the onCreate that finds either value at 0 fills
	 * them.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * dismissPopup sets this to false after interrupting workerThread.
	 */
	public static boolean threadRunning=false;

	{
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	public LoadingDialog progressDialog;

	private UpdateServiceReceiver updateReceiver = null;
	/**
	 * This first receiver is replaced by a new one in onCreate before it is registered.
	 */
	private BroadcastReceiver screenReceiver = new ScreenOrHomeReceiver();

	private BroadcastReceiver exitReceiver = new ExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses must call super.onCreate before setContentView, because requestWindowFeature
		// only works before content is set.
		super.onCreate(savedInstanceState);

		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		progressDialog = new LoadingDialog(this);

		
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("com.exit.app");
		registerReceiver(exitReceiver, exitFilter);

		updateReceiver = new UpdateServiceReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.ralreno.rhtx.action.APPUPDATE");
		registerReceiver(updateReceiver, filter);

		IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_SCREEN_ON);
		homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		screenReceiver = new ScreenOrHomeReceiver();
		registerReceiver(screenReceiver, homeFilter);
		
		ActivityStack.push(this);
		
		if(screenWidth==0||screenHeight==0){
			Display display =  getWindow().getWindowManager()
					.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
	}


	@Override
	public void onClick(View v) {
	}
	
	
	public static void  setRestartFlag(boolean flag){
		restartFlag=true;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The branches are checked in order, and at most one opens LockPatternActivity. When
		// dismissPopup() returns 0, the lock opens if screenFlag is off or lockFlag is set, or
		// once per run while lockShown is false. When it returns 1, the lock opens if screenFlag
		// is off, or if lockFlag and isLockRequired are both true. Otherwise, with a non-zero
		// value, the app in the foreground, or at most 300000 ms (five minutes) since the last
		// activity, the no-network toast may show. It shows only while showNoNetTip is true, which
		// it then clears.
		if (GestureLockSetActivity.dismissPopup()==0
				&& (!ScreenOrHomeReceiver.screenFlag
				|| ScreenOrHomeReceiver.lockFlag)) {
			ScreenOrHomeReceiver.lockFlag = false;
			Intent intent = new Intent(BaseActivity.this,
					LockPatternActivity.class);
			startActivity(intent);
		} else if (GestureLockSetActivity.dismissPopup()==0
				&& !MyApplication.getInstance().lockShown) {
			ScreenOrHomeReceiver.lockFlag = false;
			MyApplication.getInstance().lockShown = true;
			Intent intent = new Intent(BaseActivity.this,
					LockPatternActivity.class);
			startActivity(intent);
		} else if (GestureLockSetActivity.dismissPopup()==1
				&& (!ScreenOrHomeReceiver.screenFlag
				|| ScreenOrHomeReceiver.lockFlag)
				&& (!ScreenOrHomeReceiver.screenFlag
				|| MyApplication.getInstance().settings
						.isLockRequired())) {
			ScreenOrHomeReceiver.lockFlag = false;
			Intent intent = new Intent(BaseActivity.this,
					LockPatternActivity.class);
			startActivity(intent);
		} else if (GestureLockSetActivity.dismissPopup()!=0
				|| MyApplication.getInstance().isForeground
				|| Calendar.getInstance().getTimeInMillis() 
				- MyApplication.getInstance().lastActiveTime.getTime() <= 300000) {
			if (NetworkHelper.showNoNetTip) {
				if (!NetworkHelper.isNetworkAvailable(MyApplication.getInstance())) {
					NetworkHelper.showNoNetTip = false;
					this.showToast(R.string.no_net_info);
				}
			}
		}
		// Stamped after the checks, so the next resume measures the time since this one.
		MyApplication.getInstance().lastActiveTime = Calendar.getInstance().getTime();
		MyApplication.getInstance().isForeground=true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// isForeground is cleared on pause only while screenFlag is set.
		if (ScreenOrHomeReceiver.screenFlag) {
			MyApplication.getInstance().isForeground=false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitReceiver != null)
			unregisterReceiver(exitReceiver);
		if (updateReceiver != null)
			unregisterReceiver(updateReceiver);
		if (screenReceiver != null)
			unregisterReceiver(screenReceiver);
		ActivityStack.finishActivity(this);
		
		// Once setRestartFlag has been called, every later destroy of any activity starts a
		// SyncThread.
		if(restartFlag){
			SyncThread thread=new SyncThread(this);
			thread.start();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	public final void showToast(int resId) {
		// Gravity 17 is Gravity.CENTER, with zero x and y offsets. showToastText does the same.
		StringUtils2.makeResultToast(this,getString(resId),
				17, 0, 0, 1).show();
	}

	public final void showToastText(String string) {
		StringUtils2.makeResultToast(this, string, 
				17, 0, 0, 1).show();
	}

	@Override
	public void onNotiReceived(String string) {

	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
	    super.startActivityForResult(intent, requestCode);
	    // Applied right after the start, so the new screen slides in from the right. finish uses
	    // the reverse pair.
	    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	public void finish() {
	    super.finish();
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public static void hideKeyboard(Context con, EditText edittext) {
		InputMethodManager imm = (InputMethodManager) con
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when the input method is inactive or edittext is null.
		if (imm.isActive() && edittext != null) {
			imm.hideSoftInputFromWindow(edittext.getWindowToken(),
					0);
		}

	}

	// 进度条
	public final void showProgress(int promptResId, boolean b) {

		// Only shows when the dialog is not already showing, so a second call keeps the first
		// message and cancelable setting.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setCancelable(b);
			progressDialog.setMessage(promptResId);
			progressDialog.show();
		}
	}

	public final void dismissProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Inflates the popup layout at the recorded screen size and centers it over the view with
	 * showId. If showing throws, dismissPopup closes it and interrupts this activity's worker
	 * thread.
	 */
	public static void showPopup(BaseActivity activity, int showId) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService("layout_inflater");
		ViewGroup popupView = (ViewGroup) inflater.inflate(
				R.layout.popupwindow, null);
		// One static popup is shared by all screens; a new call dismisses the old one before
		// replacing the reference.
		if (popupWindow != null && popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
			} catch (NullPointerException n) {

			} catch (IllegalArgumentException i) {

			}
		}
		popupWindow = new PopupWindow(popupView, screenWidth,screenHeight);
		try {
			popupWindow.showAtLocation((View) activity.findViewById(showId),
					Gravity.CENTER, 0, 0);
			popupWindow.update();
		} catch (Exception e) {
			activity.dismissPopup();
		}

	}

	public static void stopPopupWork(BaseActivity activity) {
		activity.dismissPopup();
	}

	/**
	 * Swallows NullPointerException and IllegalArgumentException from dismiss, so closing a popup
	 * whose window is gone does not crash.
	 */
	private final void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
			} catch (NullPointerException n) {

			} catch (IllegalArgumentException i) {

			}
		}
		if(workerThread!=null){
			workerThread.interrupt();
			threadRunning=false;
		}
	}

	private static PopupWindow popupWindow;

	/**
	 * Static, so setTag and getTag2 share one value across all activities.
	 */
	private static String currentTag;

	public static void setTag(String yiwen_detailInfo) {
		currentTag = yiwen_detailInfo;
	}

	public static String getTag2() {
		return currentTag;
	}
	
	private final Handler handler = new BaseHandler(this);

	
	public static Handler getHandler(BaseActivity mainActivity){
		return mainActivity.handler;
	}

	
	/**
	 * Created with each instance but not started here. dismissPopup interrupts it.
	 */
	private final Thread workerThread = new BaseWorkerThread(BaseActivity.this);
	
	public static Thread getWorkerThread(BaseActivity mainActivity) {
		return mainActivity.workerThread;
	}

	
	public final void sendRootMessage(int id) {
		// Posts what 0 with obj set to the yiwen_sendimagetxt_root id.
		handler.obtainMessage(0, Integer.valueOf(R.id.yiwen_sendimagetxt_root))
				.sendToTarget();
	}
	
	public final void postDelayedTick(long delay) {
		// Uses what 1 on the same handler where sendRootMessage uses 0.
		Message msg = handler.obtainMessage(1);
		// The message is sent after the given delay.
		handler.sendMessageDelayed(msg, delay);
	}
	
	public static String getLanguageCode(){
		// Any language code ending in "zh" gives "zh", and every other gives "en", so "fr" gives
		// "en".
		boolean b = MyApplication.getInstance().getResources().getConfiguration().locale.getLanguage().endsWith("zh");
		String language = "";
		if(b){
			language = "zh";
		} else{
			language = "en";
		}
		
		return language;
	}
}
